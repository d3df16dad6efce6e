// Stand-in for Minecraft 1.20.1's SimpleParticleType (host, not the real code): a particle type that is its own options.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(ResourceLocation id, boolean overrideLimiter) {
        super(id, overrideLimiter);
    }

    @Override
    public SimpleParticleType m_6012_() { return this; }
}
