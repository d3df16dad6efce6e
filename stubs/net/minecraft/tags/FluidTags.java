// Stand-in for Minecraft 1.20.1's FluidTags (host, not the real code): the water and lava fluid tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    /** WATER */
    public static final TagKey<Fluid> f_13131_ = create("water");
    /** LAVA */
    public static final TagKey<Fluid> f_13132_ = create("lava");

    private FluidTags() {}

    private static TagKey<Fluid> create(String id) {
        return TagKey.create(new ResourceLocation("minecraft", "fluid"), new ResourceLocation("minecraft", id));
    }
}
