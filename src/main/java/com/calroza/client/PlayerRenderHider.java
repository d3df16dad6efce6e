/*
 * Forge client-bus handlers that hide rendering while the lock flag in S2CLockPacket.ClientLock is
 * set, and do nothing when it is false. While locked, the hand pass and every player render are
 * cancelled, and a name tag is cancelled only for the player held in mc.f_91074_.
 */
package com.calroza.client;

import com.calroza.network.S2CLockPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerRenderHider {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (S2CLockPacket.ClientLock.isLocked())
            event.setCanceled(true);
    }

    /**
     * There is no check on which player is drawn, so while locked every player is skipped.
     */
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (S2CLockPacket.ClientLock.isLocked())
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (!S2CLockPacket.ClientLock.isLocked())
            return;
        var e = event.getEntity(); // Entity
        if (e instanceof AbstractClientPlayer other) {
            Minecraft mc = Minecraft.m_91087_();
            // This is a reference comparison, so name tags of other players still render.
            if (other == mc.f_91074_) {
                event.setCanceled(true);
            }
        }
    }
}
