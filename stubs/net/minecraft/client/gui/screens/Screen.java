// Stand-in for Minecraft 1.20.1's Screen (host, not the real code): only the static shift-key query, backed by a host-set flag.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    /**
     * The real hasShiftDown polls the keyboard; this flag changes only through setShiftDown.
     */
    private static volatile boolean shiftDown;

    /** hasShiftDown */
    public static boolean m_96638_() { return shiftDown; }

    /** Host-internal: whether shift is held (set by the `tooltip shift` action). */
    public static void setShiftDown(boolean down) { shiftDown = down; }
}
