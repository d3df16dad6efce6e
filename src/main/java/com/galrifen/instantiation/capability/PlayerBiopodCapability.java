/*
 * Per-player contract holding biopod positions keyed by player UUID, plus viewing state: a flag,
 * an optional position and an optional camera entity id.
 */
package com.galrifen.instantiation.capability;

import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface PlayerBiopodCapability {
    void addBiopod(UUID playerUUID, BlockPos pos, Level level);
    void removeBiopod(UUID playerUUID, BlockPos pos, Level level);
    /**
     * Takes no UUID, so the entry is found by position alone.
     */
    void removeBiopodAt(BlockPos pos, Level level);
    void removeOldestBiopod(UUID playerUUID, Level level);
    int getBiopodCount(UUID playerUUID);
    List<BlockPos> getPlayerBiopods(UUID playerUUID);
    void clearPlayerBiopods(UUID playerUUID, Level level);
    
    boolean isViewing();
    void setViewing(boolean viewing);
    
    Optional<BlockPos> getViewingPos();
    void setViewingPos(BlockPos pos);

    OptionalInt getCameraEntityId();
    /**
     * Boxed so that null can clear it; getCameraEntityId then reports empty.
     */
    void setCameraEntityId(Integer entityId);
}
