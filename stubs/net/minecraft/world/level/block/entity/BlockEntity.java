// Stand-in for Minecraft 1.20.1's BlockEntity (host, not the real code): per-position data of an EntityBlock, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level (null until placed in one) */
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private BlockState blockState;
    /** remove */
    protected boolean f_58859_;
    private boolean changed;
    private CompoundTag persistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() { return type; }

    /** getLevel (nullable) */
    public Level m_58904_() { return f_58857_; }

    /** setLevel */
    public void m_142339_(Level level) { this.f_58857_ = level; }

    /** hasLevel */
    public boolean m_58898_() { return f_58857_ != null; }

    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }

    /** getBlockState */
    public BlockState m_58900_() { return blockState; }

    /** setBlockState */
    public void m_155250_(BlockState state) { this.blockState = state; }

    /** setChanged: marks the data as changed (to be saved). */
    public void m_6596_() { this.changed = true; }

    /** Host-internal: whether setChanged was called since the last save. */
    public boolean isChanged() { return changed; }

    /** load: reads the saved data (subclasses call super). */
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
    }

    /** saveAdditional: writes the block entity's own data (subclasses call super). */
    protected void m_183515_(CompoundTag tag) {
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
    }

    /** saveWithoutMetadata */
    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        // Added by the host: saving resets isChanged, a flag Minecraft's save does not have.
        changed = false;
        return tag;
    }

    /** saveWithFullMetadata: the data plus position (the type id is the registry's side). */
    public CompoundTag m_187481_() {
        CompoundTag tag = m_187480_();
        // Unlike Minecraft, no "id" key with the type is written, only x, y and z.
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    /** isRemoved */
    public boolean m_58901_() { return f_58859_; }

    /** setRemoved */
    public void m_7651_() { this.f_58859_ = true; }

    /** clearRemoved */
    public void m_6339_() { this.f_58859_ = false; }

    /** Forge: called when the block entity is added to a level. */
    public void onLoad() {
    }

    /** Forge: extra data kept with the block entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
}
