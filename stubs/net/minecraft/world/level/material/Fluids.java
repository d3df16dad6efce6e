// Stand-in for Minecraft 1.20.1's Fluids (host, not the real code): the empty fluid, water and lava.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

public class Fluids {
    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid(new ResourceLocation("minecraft", "empty"), Set.of());
    /** WATER */
    public static final Fluid f_76193_ = new Fluid(new ResourceLocation("minecraft", "water"), Set.of(FluidTags.f_13131_));
    /** LAVA */
    public static final Fluid f_76195_ = new Fluid(new ResourceLocation("minecraft", "lava"), Set.of(FluidTags.f_13132_));
}
