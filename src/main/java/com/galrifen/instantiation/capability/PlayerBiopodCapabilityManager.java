/*
 * Wires the biopod capability into Forge. The static handle is resolved from a type token and the
 * interface type is registered. Each Player entity gets a fresh provider under the id
 * ixvarel:player_biopod, and getPlayerBiopodCapability looks it up. Callers use the returned
 * LazyOptional with ifPresent, so a player without the capability is skipped.
 */
package com.galrifen.instantiation.capability;

import com.galrifen.instantiation.QuantumInstantiationMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = QuantumInstantiationMod.MODID)
public class PlayerBiopodCapabilityManager {
    // Player biopod capability
    public static final Capability<PlayerBiopodCapability> PLAYER_BIOPOD_CAPABILITY = CapabilityManager.get(
            new CapabilityToken<>() {
            }
    );

    public static final ResourceLocation PLAYER_BIOPOD_CAPABILITY_ID = new ResourceLocation(QuantumInstantiationMod.MODID, "player_biopod");

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerBiopodCapability.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        // Non-player entities get nothing, and each player gets its own provider and therefore its
        // own data.
        if (event.getObject() instanceof Player) {
            event.addCapability(PLAYER_BIOPOD_CAPABILITY_ID, new PlayerBiopodCapabilityProvider());
        }
    }

    public static LazyOptional<PlayerBiopodCapability> getPlayerBiopodCapability(Player player) {
        return player.getCapability(PLAYER_BIOPOD_CAPABILITY);
    }
}
