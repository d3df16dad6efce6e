// Stand-in for Minecraft 1.20.1's Property (host, not the real code): a named block-state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Properties compare by identity here; Minecraft's are equal when name, value class and values
 * match.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    /** getName */
    public String m_61708_() { return name; }

    /** getValueClass */
    public Class<T> m_61709_() { return valueClass; }

    /** getPossibleValues (in order) */
    public abstract Collection<T> m_6908_();

    /** getName(value): the value's name in state text. */
    public abstract String m_6940_(T value);

    /** getValue(name): the value with that name, if any. */
    public Optional<T> m_6215_(String valueName) {
        for (T v : m_6908_()) if (m_6940_(v).equals(valueName)) return Optional.of(v);
        return Optional.empty();
    }

    /** Host-internal: the possible values as a list. */
    public List<T> values() { return List.copyOf(m_6908_()); }

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + m_6908_() + "}"; }
}
