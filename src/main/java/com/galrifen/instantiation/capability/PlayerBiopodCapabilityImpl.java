/*
 * Backs the capability. Every biopod method forwards its arguments unchanged to one
 * PlayerBiopodData, while the viewing flag, viewing position and camera id sit in plain fields.
 * PlayerBiopodCapabilityProvider writes none of this state to NBT, so it lasts only as long as
 * this object.
 */
package com.galrifen.instantiation.capability;

import com.galrifen.instantiation.data.PlayerBiopodData;

import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class PlayerBiopodCapabilityImpl implements PlayerBiopodCapability {
    /**
     * There is one data object per capability instance. Because the provider makes one capability
     * per player entity, each player keeps a separate store even though its methods are keyed by
     * UUID.
     */
    private final PlayerBiopodData data = new PlayerBiopodData();
    private boolean viewing;
    private BlockPos viewingPos;
    private Integer cameraEntityId;

    @Override
    public void addBiopod(UUID playerUUID, BlockPos pos, Level level) {
        data.addBiopod(playerUUID, pos, level);
    }

    @Override
    public void removeBiopod(UUID playerUUID, BlockPos pos, Level level) {
        data.removeBiopod(playerUUID, pos, level);
    }

    @Override
    public void removeBiopodAt(BlockPos pos, Level level) {
        data.removeBiopodAt(pos, level);
    }

    @Override
    public void removeOldestBiopod(UUID playerUUID, Level level) {
        data.removeOldestBiopod(playerUUID, level);
    }

    @Override
    public int getBiopodCount(UUID playerUUID) {
        return data.getBiopodCount(playerUUID);
    }

    @Override
    public List<BlockPos> getPlayerBiopods(UUID playerUUID) {
        return data.getPlayerBiopods(playerUUID);
    }

    @Override
    public void clearPlayerBiopods(UUID playerUUID, Level level) {
       data.clearPlayerBiopods(playerUUID, level);
    }

    @Override
    public boolean isViewing() {
        return viewing;
    }

    @Override
    public void setViewing(boolean viewing) {
        this.viewing = viewing;
    }

    @Override
    public Optional<BlockPos> getViewingPos() {
        // A position that was never set, or was set to null, comes back as Optional.empty.
        return Optional.ofNullable(viewingPos);
    }

    @Override
    public void setViewingPos(BlockPos pos) {
        this.viewingPos = pos;
    }

    @Override
    public OptionalInt getCameraEntityId() {
        // Null maps to empty; otherwise the Integer is unboxed, so 42 gives OptionalInt.of(42).
        return cameraEntityId == null ? OptionalInt.empty() : OptionalInt.of(cameraEntityId);
    }

    @Override
    public void setCameraEntityId(Integer entityId) {
        this.cameraEntityId = entityId;
    }

}
