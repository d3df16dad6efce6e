// Stand-in for Minecraft 1.20.1's ParticleOptions (host, not the real code): what a particle is, by its type.
package net.minecraft.core.particles;

/**
 * Only getType here; the game's also declares writeToNetwork and writeToString.
 */
public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
