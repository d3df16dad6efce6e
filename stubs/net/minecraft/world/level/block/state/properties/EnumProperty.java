// Stand-in for Minecraft 1.20.1's EnumProperty (host, not the real code): a property over some constants of an enum, named in lower case.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        if (values.isEmpty()) throw new IllegalArgumentException("Trying to make empty EnumProperty '" + name + "'");
        this.values = List.copyOf(values);
    }

    /** create(name, class, values...) */
    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> m_61598_(String name, Class<T> type, T... values) {
        return new EnumProperty<>(name, type, Arrays.asList(values));
    }

    /** create(name, class, filter) */
    public static <T extends Enum<T>> EnumProperty<T> m_61594_(String name, Class<T> type, Predicate<T> filter) {
        return new EnumProperty<>(name, type, Arrays.stream(type.getEnumConstants()).filter(filter).toList());
    }

    /** create(name, class): every constant. */
    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type) {
        return m_61594_(name, type, v -> true);
    }

    @Override
    public Collection<T> m_6908_() { return values; }

    @Override
    public String m_6940_(T value) { return value.name().toLowerCase(Locale.ROOT); }
}
