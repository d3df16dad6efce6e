// Stand-in for Minecraft 1.20.1's ParticleType (host, not the real code): a particle kind known by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    private final ResourceLocation id;
    private final boolean overrideLimiter;

    /** Host-internal: the stand-in gives each type its id directly. */
    public ParticleType(ResourceLocation id, boolean overrideLimiter) {
        this.id = id;
        this.overrideLimiter = overrideLimiter;
    }

    /** The type's registry id (host-internal). */
    public ResourceLocation id() { return id; }

    /** getOverrideLimiter */
    public boolean m_123742_() { return overrideLimiter; }

    @Override
    public String toString() { return id.toString(); }
}
