/*
 * Supplies one PlayerBiopodCapabilityImpl for the entity it is attached to and answers capability
 * queries for it.
 */
package com.galrifen.instantiation.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerBiopodCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    private final PlayerBiopodCapability capability = new PlayerBiopodCapabilityImpl();
    private final LazyOptional<PlayerBiopodCapability> lazyOptional = LazyOptional.of(() -> capability);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns lazyOptional only when cap is PLAYER_BIOPOD_CAPABILITY and returns an
        // empty result otherwise; side is ignored.
        return PlayerBiopodCapabilityManager.PLAYER_BIOPOD_CAPABILITY.orEmpty(cap, lazyOptional);
    }

    @Override
    public CompoundTag serializeNBT() {
        // An empty tag is written and deserializeNBT reads nothing, so no capability state
        // survives a save and load.
        return new CompoundTag();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Nothing is read from NBT
    }
}
