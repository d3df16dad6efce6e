// Stand-in for Minecraft 1.20.1's Mth (host, not the real code): small math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** sin */
    public static float m_14031_(float radians) {
        // Exact Math.sin, unlike the real Mth, which looks it up in a table.
        return (float) Math.sin(radians);
    }

    /** cos */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** clamp(int, min, max) */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** square(double) */
    public static double m_144952_(double value) {
        return value * value;
    }

    // Host-only helpers (plain names).
    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
