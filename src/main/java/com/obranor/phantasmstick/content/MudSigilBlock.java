package com.obranor.phantasmstick.content;

import com.obranor.phantasmstick.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin mud sigil lying on a block. All of its behaviour lives in MudSigilBlockEntity, which this
 * block creates and ticks on the server.
 */
public class MudSigilBlock extends Block implements EntityBlock {
    /**
     * Horizontal only; the stick sets it from the direction the placing player faces.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_; // HORIZONTAL_FACING

    // Flat sigil: 16 wide, 1 pixel tall at the very bottom
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 1, 16);

    public MudSigilBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Soft and quick to break, with a squelching sound and no occlusion, since it is thinner than a
     * full block.
     */
    public static BlockBehaviour.Properties defaultProperties() {
        return BlockBehaviour.Properties.m_284310_()
                .m_60913_(0.5F, 0.5F)
                .m_60918_(SoundType.f_56750_)
                .m_60955_();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be declared here; setting it on a state without it throws.
        builder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline is the one-pixel slab, so the player can still target and break the sigil
        // even though it has no collision.
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // No collision, so entities walk over the sigil's space freely.
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Needs a block below whose top face is sturdy.
        BlockPos below = pos.m_7495_();
        // A full solid block below qualifies; air below does not.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each sigil gets its own block entity, so its state is kept per position.
        return new MudSigilBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server ticks a sigil; the block entity scans for intruders and runs its decoy.
        if (level.f_46443_ || type != ModBlockEntities.MUD_SIGIL.get()) return null;
        return (tickLevel, tickPos, tickState, blockEntity) -> {
            // The cast is guarded, so a mismatched block entity is skipped rather than crashing
            // the tick.
            if (blockEntity instanceof MudSigilBlockEntity sigil) sigil.serverTick();
        };
    }
}
