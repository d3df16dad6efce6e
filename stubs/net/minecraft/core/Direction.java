// Stand-in for Minecraft 1.20.1's Direction (host, not the real code): the six block faces with steps, axes and yaw conversions.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import net.minecraft.world.phys.Vec3;

public enum Direction {
    DOWN(0, -1, 0, -1, Axis.Y),
    UP(0, 1, 0, -1, Axis.Y),
    NORTH(0, 0, -1, 2, Axis.Z),
    SOUTH(0, 0, 1, 0, Axis.Z),
    WEST(-1, 0, 0, 1, Axis.X),
    EAST(1, 0, 0, 3, Axis.X);

    private final int stepX, stepY, stepZ;
    /** Horizontal index: SOUTH 0, WEST 1, NORTH 2, EAST 3 (yaw / 90). */
    private final int data2d;
    private final Axis axis;

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    Direction(int sx, int sy, int sz, int data2d, Axis axis) {
        this.stepX = sx;
        this.stepY = sy;
        this.stepZ = sz;
        this.data2d = data2d;
        this.axis = axis;
    }

    /** getStepX */
    public int m_122429_() { return stepX; }
    /** getStepY */
    public int m_122430_() { return stepY; }
    /** getStepZ */
    public int m_122431_() { return stepZ; }

    /** getAxis */
    public Axis m_122434_() { return axis; }

    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** getClockWise (seen from above); vertical directions have none. */
    public Direction m_122427_() {
        if (data2d < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return BY_2D[(data2d + 1) & 3];
    }

    /** getCounterClockWise */
    public Direction m_122428_() {
        if (data2d < 0) throw new IllegalStateException("Unable to get CCW facing of " + this);
        return BY_2D[(data2d + 3) & 3];
    }

    /** get2DDataValue */
    public int m_122416_() { return data2d; }

    /** get3DDataValue */
    public int m_122411_() { return ordinal(); }

    /** toYRot: yaw degrees of a horizontal direction. */
    public float m_122435_() { return (float) ((data2d & 3) * 90); }

    /** getName */
    public String m_122433_() { return name().toLowerCase(Locale.ROOT); }

    /** getSerializedName */
    public String m_7912_() { return m_122433_(); }

    /** getNormal */
    public Vec3i m_122436_() { return new Vec3i(stepX, stepY, stepZ); }

    /** from2DDataValue */
    public static Direction m_122407_(int value) { return BY_2D[Math.floorMod(value, 4)]; }

    /** from3DDataValue */
    public static Direction m_122376_(int value) { return values()[Math.floorMod(value, 6)]; }

    /** fromYRot (SRG name). */
    public static Direction m_122364_(double yRot) { return fromYRot(yRot); }

    /** Horizontal direction an entity with this yaw faces (south at 0, west at 90). */
    public static Direction fromYRot(double yRot) {
        return BY_2D[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    /** The direction closest to the given vector. */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // Starts below every dot product, so a zero vector gives DOWN; Minecraft starts at
        // Float.MIN_VALUE and gives NORTH.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    /** getNearest (SRG name). */
    public static Direction m_122372_(double x, double y, double z) { return getNearest(x, y, z); }

    public static Direction getNearest(Vec3 v) { return getNearest(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** By lower-case name ("up", "north"...), or null. */
    public static Direction byName(String name) {
        for (Direction d : values()) if (d.m_122433_().equalsIgnoreCase(name)) return d;
        return null;
    }

    /** byName (SRG name). */
    public static Direction m_122402_(String name) { return byName(name); }

    /** get(AxisDirection, Axis) */
    public static Direction fromAxisAndDirection(Axis axis, boolean positive) {
        return switch (axis) {
            case X -> positive ? EAST : WEST;
            case Y -> positive ? UP : DOWN;
            case Z -> positive ? SOUTH : NORTH;
        };
    }

    public enum Axis implements Predicate<Direction> {
        X, Y, Z;

        /** isHorizontal */
        public boolean m_122479_() { return this != Y; }
        /** isVertical */
        public boolean m_122478_() { return this == Y; }

        /** choose(x, y, z) */
        public double m_6150_(double x, double y, double z) {
            return switch (this) { case X -> x; case Y -> y; case Z -> z; };
        }

        /** choose(int x, int y, int z) */
        public int m_7863_(int x, int y, int z) {
            return switch (this) { case X -> x; case Y -> y; case Z -> z; };
        }

        @Override
        public boolean test(Direction d) { return d != null && d.m_122434_() == this; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = List.of(faces); }

        @Override
        public boolean test(Direction d) { return d != null && faces.contains(d); }

        @Override
        public Iterator<Direction> iterator() { return faces.iterator(); }

        public List<Direction> faces() { return faces; }
    }
}
