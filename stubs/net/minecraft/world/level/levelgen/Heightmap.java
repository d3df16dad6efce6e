// Stand-in for Minecraft 1.20.1's Heightmap (host, not the real code): the kinds of column top a level answers getHeight for.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Host-internal: whether a block counts as the column's top for this kind. */
        public boolean matches(BlockState state, BlockGetter level, BlockPos pos) {
            return switch (this) {
                case WORLD_SURFACE_WG, WORLD_SURFACE -> !state.m_60795_();
                case OCEAN_FLOOR_WG, OCEAN_FLOOR -> state.blocksMotion(level, pos);
                // Leaves count for NO_LEAVES too; Minecraft leaves leaf blocks out of it.
                case MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES -> state.blocksMotion(level, pos) || !state.m_60819_().m_76178_();
            };
        }
    }
}
