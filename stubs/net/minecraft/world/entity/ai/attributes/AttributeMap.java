// Stand-in for Minecraft 1.20.1's AttributeMap (host, not the real code): an entity's attribute instances, made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /**
     * Every instance is made up front, while the real map creates them on first use.
     */
    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    /** The instance, or null when the type has no such attribute. */
    public AttributeInstance getInstance(Attribute a) { return instances.get(a); }
    public boolean hasAttribute(Attribute a) { return instances.containsKey(a); }

    public double getValue(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return i.m_22135_();
    }

    public Collection<AttributeInstance> getInstances() { return instances.values(); }

    /** Host-internal: client copy sync. */
    public void copyFrom(AttributeMap other) {
        other.instances.forEach((a, i) -> {
            AttributeInstance mine = instances.get(a);
            if (mine != null) mine.copyFrom(i);
        });
    }
}
