/*
 * Copies a server viewing update into the local player's biopod capability, which ClientEvents
 * reads each tick and frame; it does nothing before a local player exists.
 */
package com.galrifen.instantiation.client;

import com.galrifen.instantiation.capability.PlayerBiopodCapabilityManager;
import com.galrifen.instantiation.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class ClientNetworkHandler {
    public static void handleViewingUpdateClient(NetworkHandler.ViewingUpdateMessage msg) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer lp = mc.f_91074_;
        if (lp == null) return;
        PlayerBiopodCapabilityManager.getPlayerBiopodCapability(lp).ifPresent(cap -> {
            cap.setViewing(msg.viewing);
            cap.setViewingPos(msg.pos);
        });
    }
}
