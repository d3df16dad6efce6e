// Stand-in for Minecraft 1.20.1's DirectionProperty (host, not the real code): a property over some of the six directions.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) {
        super(name, Direction.class, values);
    }

    /** create(name, filter) */
    public static DirectionProperty m_156003_(String name, Predicate<Direction> filter) {
        return new DirectionProperty(name, Arrays.stream(Direction.values()).filter(filter).toList());
    }

    /** create(name, directions...) */
    public static DirectionProperty m_61549_(String name, Direction... values) {
        return new DirectionProperty(name, Arrays.asList(values));
    }

    /** create(name, collection) */
    public static DirectionProperty m_61546_(String name, Collection<Direction> values) {
        return new DirectionProperty(name, values);
    }
}
