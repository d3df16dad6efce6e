// Stand-in for Minecraft 1.20.1's ParticleTypes (host, not the real code): the vanilla particle types the sources name, by id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = simple("smoke");
    /** WITCH (read as: tonic cloud particle) */
    public static final SimpleParticleType f_123771_ = simple("witch");
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = simple("cloud");
    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = simple("electric_spark");
    /** DUST (plain name; its options are DustParticleOptions) */
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(new ResourceLocation("minecraft", "dust"), false);

    private static SimpleParticleType simple(String id) {
        // Always false here; the game registers electric_spark with the limiter override true.
        return new SimpleParticleType(new ResourceLocation("minecraft", id), false);
    }
}
