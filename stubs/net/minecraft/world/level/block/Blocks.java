// Stand-in for Minecraft 1.20.1's Blocks (host, not the real code): the vanilla blocks the sources and the flat world use, registered as minecraft:<id>.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers a handful of vanilla blocks under minecraft ids, far fewer than the game's Blocks, and
 * points the water, lava and empty fluids at their block states.
 */
public class Blocks {
    /** AIR: empty, replaceable */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().air()) {
        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return Shapes.m_83040_();
        }

        @Override
        public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
    });
    /** STONE: the flat world's floor */
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.STONE).m_60999_().m_60913_(1.5F, 6.0F)));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60978_(0.5F).m_60918_(SoundType.f_56739_)));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60978_(0.6F).m_60918_(SoundType.f_56740_)));
    /** DIRT_PATH: 15 pixels tall, so its top is not a full face */
    public static final Block f_152481_ = register("dirt_path", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60978_(0.65F).m_60918_(SoundType.f_56740_)) {
        private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 15, 16);

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return SHAPE;
        }
    });
    /** BEDROCK: unbreakable */
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.STONE).m_60913_(-1.0F, 3600000.0F)));
    /** WATER: a water source (no collision) */
    public static final Block f_49990_ = register("water", liquid(BlockBehaviour.Properties.m_284310_()
            .liquid(Fluids.f_76193_).m_60978_(100.0F)));
    /** LAVA: a lava source (no collision) */
    public static final Block f_49991_ = register("lava", liquid(BlockBehaviour.Properties.m_284310_()
            .liquid(Fluids.f_76195_).m_60978_(100.0F)));

    static {
        Fluids.f_76193_.setLegacyBlock(f_49990_.m_49966_());
        Fluids.f_76195_.setLegacyBlock(f_49991_.m_49966_());
        Fluids.f_76191_.setLegacyBlock(f_50016_.m_49966_());
    }

    private static Block liquid(BlockBehaviour.Properties props) {
        // Unlike the game's LiquidBlock, these liquid blocks have no level property, so every
        // water or lava block here is a source.
        return new Block(props) {
            @Override
            public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
                return Shapes.m_83040_();
            }

            @Override
            public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
        };
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
