// Stand-in for Mojang's RenderSystem (host, not the real code): records the render state calls; there is no GPU.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static boolean blend = false;
    private static float lineWidth = 1.0F;

    private RenderSystem() { }

    public static void disableDepthTest() { depthTest = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void disableCull() { cull = false; }
    public static void enableCull() { cull = true; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Empty here. In Minecraft it sets src-alpha, one-minus-src-alpha blending.
     */
    public static void defaultBlendFunc() { }
    public static void lineWidth(float width) { lineWidth = width; }

    public static boolean isDepthTest() { return depthTest; }
    public static boolean isDepthMask() { return depthMask; }
    public static boolean isCull() { return cull; }
    public static boolean isBlend() { return blend; }
    public static float getLineWidth() { return lineWidth; }

    /** True when the state is the default one (depth test and mask on, cull on, blend off, width 1). */
    public static boolean isDefaultState() {
        return depthTest && depthMask && cull && !blend && lineWidth == 1.0F;
    }
}
