/*
 * Server-side ownership for a placed biopod. In m_6807_ the block checks whether any player in the
 * level already lists its position. If none does, it adds the position to the nearest player's
 * capability. In m_5707_ the position is dropped from the breaking player's capability, and
 * m_7898_ only requires the block below to be non-air.
 */
package com.galrifen.instantiation.blocks;

import com.galrifen.instantiation.capability.PlayerBiopodCapabilityManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class DeactivatedBiopodBlock extends Block {
    public DeactivatedBiopodBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283818_)
                .m_60913_(-1.0F, 3600000.0F)
                .m_60955_()
                .m_60918_(SoundType.f_56750_));
    }

    /**
     * Only the block directly below is tested; unlike BiopodBlock, there is no wall or air-above
     * check.
     */
    public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        // Check if the block below is not an air block
        BlockPos belowPos = pPos.m_7495_();
        BlockState belowState = pLevel.m_8055_(belowPos);

        return !belowState.m_60795_();
    }
    
    @Override
    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pIsMoving) {
        super.m_6807_(pState, pLevel, pPos, pOldState, pIsMoving);
        
        // Ownership bookkeeping runs only when f_46443_ is false.
        if (!pLevel.f_46443_) {
            // Check if this block is already registered to any player
            final boolean[] foundOwner = {false};

            // The one-element array lets the lambda set the flag, because captured locals must be
            // effectively final. The loop stops at the first player whose own list, looked up by
            // that player's m_20148_ value, holds pPos.
            for (Player player : pLevel.m_6907_()) {
                PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player).ifPresent(cap -> {
                    if (cap.getPlayerBiopods(player.m_20148_()).contains(pPos)) {
                        foundOwner[0] = true;
                    }
                });
                if (foundOwner[0]) break;
            }

            // If no one owns this, assign it to the nearest player
            if (!foundOwner[0]) {
                Player nearestPlayer = null;
                // Starting at Double.MAX_VALUE lets any finite distance win, and strict < keeps
                // the earlier player on a tie. With no players, nearestPlayer stays null and
                // nothing is assigned.
                double nearestDistance = Double.MAX_VALUE;

                for (Player player : pLevel.m_6907_()) {
                    // Example: players returning 9.0 and then 4.0. The first replaces MAX_VALUE
                    // and the second replaces 9.0, so the second player gets the biopod.
                    double distance = player.m_20275_(pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_());
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestPlayer = player;
                    }
                }

                // The copy is needed because the lambda below can only capture an effectively
                // final local.
                final Player finalNearestPlayer = nearestPlayer;
                if (finalNearestPlayer != null) {
                    PlayerBiopodCapabilityManager.getPlayerBiopodCapability(finalNearestPlayer).ifPresent(cap -> {
                        // The position is stored under the nearest player's own m_20148_ value,
                        // the same key the ownership loop above looks up.
                        cap.addBiopod(finalNearestPlayer.m_20148_(), pPos, pLevel);
                    });
                }
            }
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Removal goes through the breaking player's capability by position alone, whoever owns
        // the biopod; a player without the capability is skipped by ifPresent.
        super.m_5707_(level, pos, state, player);

        // Remove this biopod from the breaking player's capability
        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(player)
                .ifPresent(cap -> cap.removeBiopodAt(pos, level));
    }
}
