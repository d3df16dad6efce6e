// Stand-in for Minecraft 1.20.1's AttributeSupplier (host, not the real code): a type's attributes with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values)); }

    public Map<Attribute, Double> values() { return values; }
    public boolean hasAttribute(Attribute a) { return values.containsKey(a); }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add(attribute, base) */
        public Builder m_22268_(Attribute attribute, double base) { values.put(attribute, base); return this; }
        /** add(attribute) with its default */
        public Builder add(Attribute attribute) { values.put(attribute, attribute.getDefaultValue()); return this; }
        public Builder add(Attribute attribute, double base) { return m_22268_(attribute, base); }
        /**
         * The real builder throws on changes after build; this one allows them.
         */
        public AttributeSupplier build() { return new AttributeSupplier(values); }
        /** build() under its SRG name */
        public AttributeSupplier m_22265_() { return build(); }
    }
}
