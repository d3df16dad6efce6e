package com.galrifen.instantiation.blocks;

import com.galrifen.instantiation.capability.PlayerBiopodCapabilityManager;
import com.galrifen.instantiation.init.BlockInit;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Replaces itself with a deactivated biopod when a player breaks it, unless the position was first
 * marked for destruction.
 */
public class BiopodBlock extends Block {
    // Static set to track blocks that are currently being destroyed
    private static final Set<BlockPos> beingDestroyed = ConcurrentHashMap.newKeySet();
    // Map to track when blocks were marked for destruction
    private static final Map<BlockPos, Long> destructionTimes = new ConcurrentHashMap<>();
    // Track blocks that are being broken directly by players
    private static final Set<BlockPos> playerBreaking = ConcurrentHashMap.newKeySet();

    /**
     * Breaks slowly and has high blast resistance, with occlusion turned off.
     */
    public BiopodBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283784_)
                .m_60913_(4.0F, 1200.0F)
                .m_60955_()
                .m_60918_(SoundType.f_56750_));
    }

    /**
     * Placeable only on a wall: at least one horizontal neighbour must be non-air, and both the
     * block above and below must be air.
     */
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // Check if there's at least one non-air block horizontally adjacent
        BlockPos[] wallPositions = {
            pPos.m_122012_(),
            pPos.m_122019_(),
            pPos.m_122029_(),
            pPos.m_122024_()
        };

        boolean hasWall = false;
        for (BlockPos wallPos : wallPositions) {
            BlockState wallState = pLevel.m_8055_(wallPos);
            if (!wallState.m_60795_()) {
                hasWall = true;
                break;
            }
        }

        // Both the block below and the block above must be air
        BlockPos belowPos = pPos.m_7495_();
        BlockPos abovePos = pPos.m_7494_();

        BlockState belowState = pLevel.m_8055_(belowPos);
        BlockState aboveState = pLevel.m_8055_(abovePos);

        return hasWall && belowState.m_60795_() && aboveState.m_60795_();
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        super.m_6810_(state, level, pos, newState, isMoving);
        
        // Runs only on the server, only when the block becomes air and is not being moved by a
        // piston.
        if (!level.f_46443_ && newState.m_60795_() && !isMoving) {
            // Check if this block was marked for destruction
            if (beingDestroyed.contains(pos)) {
                // Block was marked for destruction, allow destruction
                beingDestroyed.remove(pos);
                destructionTimes.remove(pos);
                return;
            }

            // Only handle breaks started by a player
            if (!BiopodBlock.playerBreaking.contains(pos)) {
                // This block wasn't targeted by a player, don't replace
                return;
            }

            // For survival breaking, check timing
            Long destructionTime = destructionTimes.get(pos);
            long currentTime = System.currentTimeMillis();

            // A mark made within the last 100 ms suppresses the replacement; no mark at all always
            // replaces.
            if (destructionTime == null || currentTime - destructionTime > 100) {
                // Only place deactivated block if a player broke it
                BlockState deactivatedState = BlockInit.DEACTIVATED_BIOPOD.get().m_49966_();
                // Flag 3 updates neighbours and sends the change to clients.
                level.m_7731_(pos, deactivatedState, 3);

                for (Player player : level.m_6907_()) {
                    PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player).ifPresent(cap -> {
                        if (cap.getPlayerBiopods(player.m_20148_()).contains(pos)) {
                            // no action is taken for the owner
                        }
                    });
                }
            }

            // All three tracking entries are cleared whether or not a replacement was placed, so
            // each break is handled once.
            beingDestroyed.remove(pos);
            destructionTimes.remove(pos);
            BiopodBlock.playerBreaking.remove(pos);
        }
    }
    
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        super.m_5707_(level, pos, state, player);

        // Remove this biopod from the breaking player's capability
        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
            .ifPresent(cap -> cap.removeBiopodAt(pos, level));

        // Mark this block as being broken directly by a player
        if (!level.f_46443_) {
            BiopodBlock.playerBreaking.add(pos);
        }
    }
    
    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Handle creative mode instant breaking
        if (player != null && player.m_150110_().f_35937_) {
            return 1.0F; // Instant break in creative mode
        }
        // Empty hand breaks at a fixed slow rate
        if (player != null && player.m_21205_().m_41619_()) {
            return 0.008333334F;
        }

        // Default behavior for other cases
        return super.m_5880_(state, player, level, pos);
    }
    
    /**
     * Mark a block position as being destroyed
     */
    public static void markAsBeingDestroyed(BlockPos pos) {
        // Adds the position and its timestamp together so the timing check in onRemove sees both.
        beingDestroyed.add(pos);
        destructionTimes.put(pos, System.currentTimeMillis());
    }
    
    /**
     * Remove a position from being destroyed tracking
     */
    public static void unmarkAsBeingDestroyed(BlockPos pos) {
        beingDestroyed.remove(pos);
        destructionTimes.remove(pos);
    }
}
