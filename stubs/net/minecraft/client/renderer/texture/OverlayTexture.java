// Stand-in for Minecraft 1.20.1's OverlayTexture (host, not the real code): packed overlay coordinates; rows v < 8 hold the red hurt tint.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 (the white rows). */
    public static final int f_118083_ = 10 << 16;

    /** Host-internal: whether a packed overlay falls in the red hurt rows. */
    public static boolean isHurtTint(int packed) { return (packed >>> 16) < 8; }
}
