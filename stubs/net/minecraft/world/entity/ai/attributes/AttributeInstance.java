// Stand-in for Minecraft 1.20.1's AttributeInstance (host, not the real code): base value plus modifiers, computed by their operations.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Changes here notify nothing, unlike the game's instance, which marks itself dirty to its
 * attribute map so that changed values reach clients; the value is recomputed on each read rather
 * than cached.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<UUID, Boolean> permanent = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double v) { this.baseValue = v; }

    /** getModifier (null if absent) */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** addTransientModifier; an id already present fails as in the host. */
    public void m_22118_(AttributeModifier m) { add(m, false); }

    public void addPermanentModifier(AttributeModifier m) { add(m, true); }

    private void add(AttributeModifier m, boolean perm) {
        if (modifiers.containsKey(m.m_22209_())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.m_22209_(), m);
        permanent.put(m.m_22209_(), perm);
    }

    /** removeModifier(UUID) */
    public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); }

    /** removeModifier(AttributeModifier) */
    public void m_22130_(AttributeModifier m) { m_22120_(m.m_22209_()); }

    /**
     * Returns a mutable list copy, where the game returns an immutable set.
     */
    public Collection<AttributeModifier> getModifiers() { return new ArrayList<>(modifiers.values()); }
    public boolean hasModifier(AttributeModifier m) { return modifiers.containsKey(m.m_22209_()); }

    /** getValue: base + additions, then times (1 + sum of multiply-base), then times each (1 + multiply-total). */
    public double m_22135_() {
        double base = baseValue;
        List<AttributeModifier> all = new ArrayList<>(modifiers.values());
        for (AttributeModifier m : all) if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.getAmount();
        double v = base;
        for (AttributeModifier m : all) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) v += base * m.getAmount();
        for (AttributeModifier m : all) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) v *= 1.0 + m.getAmount();
        return attribute.sanitizeValue(v);
    }

    public double getValue() { return m_22135_(); }

    /** Host-internal: copy base and modifiers (client copy sync). */
    public void copyFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
        permanent.clear();
        permanent.putAll(other.permanent);
    }
}
