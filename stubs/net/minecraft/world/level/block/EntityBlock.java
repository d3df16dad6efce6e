// Stand-in for Minecraft 1.20.1's EntityBlock (host, not the real code): a block that has a block entity and maybe a ticker for it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    /** newBlockEntity (nullable): called by the level when the block is set. */
    BlockEntity m_142194_(BlockPos pos, BlockState state);

    /** getTicker (nullable): what the level runs for the block entity each tick. */
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }
}
