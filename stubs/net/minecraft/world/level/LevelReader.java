// Stand-in for Minecraft 1.20.1's LevelReader (host, not the real code): read access to a level: blocks, heights, build limits, dimension.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    /** getHeight(Heightmap.Types, x, z): the y above the column's top matching block. */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** isEmptyBlock */
    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** getMinBuildHeight */
    int m_141937_();

    /** getMaxBuildHeight (exclusive) */
    int m_151558_();

    /** isClientSide */
    boolean m_5776_();

    /** dimensionType */
    DimensionType m_6042_();
}
