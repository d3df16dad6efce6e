/*
 * Defines the Nightmare Plate block, which has a flat one-pixel SHAPE and applies status effects
 * to Asleep living entities once PlateManager reports it armed. m_7417_ turns the plate into air
 * whenever the support rule in m_7898_ fails. The stepping hook only applies effects, while the
 * contact hook also plays a sound, unregisters the plate and removes it. Replacement by a
 * different block also unregisters the position, which keeps PlateManager's maps matching the
 * world.
 */
package com.example.nightmareglove;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PlateBlock extends Block {
    // Flat plate visual: 16 wide, 1 pixel tall at very bottom
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 1, 16);

    public PlateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Returns the shared SHAPE, built once: the full 16 by 16 footprint, 1 pixel high.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return SHAPE;
    }

    @Override
    public net.minecraft.world.phys.shapes.VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return net.minecraft.world.phys.shapes.Shapes.m_83040_();
    }

    /**
     * Support rule shared with NightmareGloveItem's post-placement check: the block below must
     * pass m_60783_ on its upward face or be dirt path, and must not be another plate, so plates
     * never stack.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState belowState = level.m_8055_(below);
        boolean onTopOfAnotherPlate = belowState.m_60713_(ModBlocks.NIGHTMARE_PLATE.get());
        boolean pathException = belowState.m_60713_(Blocks.f_152481_); // DIRT_PATH special-case
        boolean supported = belowState.m_60783_(level, below, Direction.UP) || pathException;
        // Do not allow placing a plate on top of another plate
        return supported && !onTopOfAnotherPlate;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Returns air when the survival check fails, so the plate disappears once its support goes
        // away; otherwise defers to the superclass.
        if (!state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, dir, neighborState, level, pos, neighborPos);
    }

    /**
     * Applies effects only: unlike m_7892_, it does not remove or unregister the plate and plays
     * no sound.
     */
    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Once armed, apply Hindered to Asleep entities stepping on the plate
        if (!level.f_46443_) {
            if (entity instanceof LivingEntity living) {
                // Does nothing during the first 40 ticks after registration; positions that
                // PlateManager does not know count as armed.
                if (PlateManager.isArmed(level, pos)) {
                    if (living.m_21023_(ModEffects.ASLEEP.get())) {
                        living.m_7292_(new MobEffectInstance(ModEffects.HINDERED.get(), 100));
                        if (living instanceof net.minecraft.world.entity.player.Player) {
                            living.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19610_, 100));
                        }
                        living.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19619_, 100));
                    }
                }
            }
        }
        super.m_141947_(level, pos, state, entity);
    }

    /**
     * Trigger path: applies the same effects as m_141947_, then plays a sound and removes the
     * plate, so a plate fires once and is gone.
     */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Once armed, apply Hindered to Asleep entities inside the block, then destroy the block
        if (!level.f_46443_) {
            if (entity instanceof LivingEntity living) {
                if (PlateManager.isArmed(level, pos)) {
                    if (living.m_21023_(ModEffects.ASLEEP.get())) {
                        living.m_7292_(new MobEffectInstance(ModEffects.HINDERED.get(), 100)); // 5s
                        if (living instanceof net.minecraft.world.entity.player.Player) {
                            living.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19610_, 100)); // 5s blindness for players
                        }
                        living.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19619_, 100)); // 5s glowing
                        // The sound plays at the entity's position, and only when the level is a
                        // ServerLevel.
                        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                            serverLevel.m_6263_(null, living.m_20185_(), living.m_20186_(), living.m_20189_(), net.minecraft.sounds.SoundEvents.f_12229_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
                        }
                        // Clear from manager and break plate on trigger
                        PlateManager.onRemoved(level, pos);
                        level.m_7471_(pos, false);
                        // Removal of block will also call onRemove; state gone afterward
                    }
                }
            }
        }
        super.m_7892_(state, level, pos, entity);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!level.f_46443_) {
            // Unregisters only when the new state is a different block, so a state change that
            // keeps the plate keeps its PlateManager entry and arming time.
            if (!state.m_60713_(newState.m_60734_())) {
                PlateManager.onRemoved(level, pos);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
