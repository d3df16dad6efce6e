// Stand-in for Minecraft 1.20.1's RenderType (host, not the real code): a named render state that buffers are grouped by.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType LINES = new RenderType("lines");
    private static final RenderType DEBUG_FILLED_BOX = new RenderType("debug_filled_box");
    private static final RenderType ENTITY = new RenderType("entity");

    private final String name;

    /**
     * Only a name here; the real type also carries vertex format, mode and GL state setup.
     */
    protected RenderType(String name) { this.name = name; }

    public static RenderType solid() { return SOLID; }

    /** cutout */
    public static RenderType m_110463_() { return CUTOUT; }

    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }

    public static RenderType translucent() { return TRANSLUCENT; }

    /** lines */
    public static RenderType m_110504_() { return LINES; }

    /** debugFilledBox (translucent filled quads) */
    public static RenderType m_269313_() { return DEBUG_FILLED_BOX; }

    /** The type entity models are drawn with here (one shared type; textures are not tracked). */
    public static RenderType entity() { return ENTITY; }

    public String name() { return name; }

    @Override
    public String toString() { return name; }
}
