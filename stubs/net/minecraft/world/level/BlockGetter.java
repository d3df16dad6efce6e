// Stand-in for Minecraft 1.20.1's BlockGetter (host, not the real code): reads blocks, fluids and block entities by position, and clips rays.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** getFluidState */
    FluidState m_6425_(BlockPos pos);

    /** getBlockEntity (nullable) */
    BlockEntity m_7702_(BlockPos pos);

    /** clip: the first block the ray hits, or a MISS result at its end. */
    BlockHitResult m_45547_(ClipContext context);
}
