// Stand-in for Minecraft 1.20.1's FluidState (host, not the real code): the fluid (or none) at a position, always a full source here.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Any fluid here is a height-1 source; Minecraft gives sources 8/9.
 */
public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** getType */
    public Fluid m_76152_() { return fluid; }

    /** isEmpty */
    public boolean m_76178_() { return fluid == Fluids.f_76191_; }

    /** isSource: any fluid set here is a source. */
    public boolean m_76170_() { return !m_76178_(); }

    /** is(TagKey) */
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid.m_205067_(tag); }

    /** is(Fluid) */
    public boolean m_192917_(Fluid other) { return fluid == other; }

    /** getOwnHeight: a full source fills its block (0 for none). */
    public float m_76182_() { return m_76178_() ? 0.0F : 1.0F; }

    /** Host-internal: the fluid surface height in block units, used for clipping. */
    public float clipHeight() { return m_76182_(); }

    /** getAmount */
    public int m_76186_() { return m_76178_() ? 0 : 8; }

    /** createLegacyBlock: the block this fluid state stands for (air for none). */
    public BlockState m_76188_() { return fluid.legacyBlock(); }

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}
