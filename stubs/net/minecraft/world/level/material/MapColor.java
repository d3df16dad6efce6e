// Stand-in for Minecraft 1.20.1's MapColor (host, not the real code): a block's map colour (id and RGB), kept only as data.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0x000000);
    public static final MapColor STONE = new MapColor(11, 0x707070);
    /** Read as COLOR_GREEN (the active biopod's colour). */
    public static final MapColor f_283784_ = new MapColor(27, 0x667F33);
    /** Read as COLOR_GRAY (the deactivated biopod's colour). */
    public static final MapColor f_283818_ = new MapColor(21, 0x4C4C4C);

    /** Map colour index. */
    public final int id;
    /** RGB value. */
    public final int col;

    public MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
