// Stand-in for Minecraft 1.20.1's DimensionType (host, not the real code): a dimension's build range and whether it has a ceiling.
package net.minecraft.world.level.dimension;

public final class DimensionType {
    /** The overworld: y -64..319, open sky. */
    public static final DimensionType OVERWORLD = new DimensionType(false, -64, 384);
    /** The nether: y 0..255, with a ceiling. */
    public static final DimensionType NETHER = new DimensionType(true, 0, 256);
    /** The end: y 0..255, open sky. */
    public static final DimensionType END = new DimensionType(false, 0, 256);

    private final boolean hasCeiling;
    private final int minY;
    private final int height;

    /**
     * Nothing is checked here; Minecraft rejects a minY or height that is not a multiple of 16.
     */
    public DimensionType(boolean hasCeiling, int minY, int height) {
        this.hasCeiling = hasCeiling;
        this.minY = minY;
        this.height = height;
    }

    /** hasCeiling (record accessor) */
    public boolean f_63856_() { return hasCeiling; }

    /** Lowest buildable y (record accessor minY). */
    public int minY() { return minY; }

    /** Number of buildable layers (record accessor height). */
    public int height() { return height; }
}
