// Stand-in for Minecraft 1.20.1's Fluid (host, not the real code): a fluid kind with its id and tags.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final ResourceLocation id;
    private final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState;
    private net.minecraft.world.level.block.state.BlockState legacyBlock;

    /** Host-internal: a fluid with its id and the tags it belongs to. */
    public Fluid(ResourceLocation id, Set<TagKey<Fluid>> tags) {
        this.id = id;
        // Tags are fixed when the fluid is made; Minecraft binds them from data and rebinds them
        // on reload.
        this.tags = Set.copyOf(tags);
        this.defaultState = new FluidState(this);
    }

    /** Host-internal: the fluid's id. */
    public ResourceLocation id() { return id; }

    /** defaultFluidState */
    public FluidState m_76145_() { return defaultState; }

    /** is(TagKey) */
    public boolean m_205067_(TagKey<Fluid> tag) { return tags.contains(tag); }

    /** isSame */
    public boolean m_6212_(Fluid other) { return other == this; }

    /** Host-internal: the block this fluid stands for (air for EMPTY); set by Blocks. */
    public void setLegacyBlock(net.minecraft.world.level.block.state.BlockState state) { this.legacyBlock = state; }

    /** Host-internal: the block this fluid stands for. */
    public net.minecraft.world.level.block.state.BlockState legacyBlock() {
        return legacyBlock != null ? legacyBlock : net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();
    }

    @Override
    public String toString() { return id.toString(); }
}
