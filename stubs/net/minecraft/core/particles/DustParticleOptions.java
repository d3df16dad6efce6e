// Stand-in for Minecraft 1.20.1's DustParticleOptions (host, not the real code): coloured dust with a size.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Math.max(0.01F, Math.min(4.0F, scale));
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() { return ParticleTypes.DUST; }

    /** getColor */
    public Vector3f m_252837_() { return new Vector3f(color); }

    /** getScale */
    public float m_175813_() { return scale; }

    @Override
    public String toString() {
        return "dust(" + color.x + ", " + color.y + ", " + color.z + " x" + scale + ")";
    }
}
