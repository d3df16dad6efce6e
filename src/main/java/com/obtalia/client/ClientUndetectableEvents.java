/*
 * Before each player is rendered on the client, cancels the render when that player has the
 * UNDETECTABLE effect and is farther than 8 blocks from the local viewer. The viewer always sees
 * themself, and nothing is hidden while no local player exists.
 */
package com.obtalia.client;

import com.obtalia.ObtaLia;
import com.obtalia.registry.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ObtaLia.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientUndetectableEvents {

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        var target = event.getEntity();
        var viewer = Minecraft.m_91087_().f_91074_;
        // The local player is null outside a world, for example on menus, so the handler exits
        // early.
        if (viewer == null) return;
        if (!target.m_21023_(ModEffects.UNDETECTABLE.get())) return;
        if (target == viewer) return;

        // Squared distance; hides undetectable players beyond 8 blocks
        double dist = viewer.m_20280_(target);
        // For example, a target 9 blocks away gives 81 and is hidden, while one exactly 8 blocks
        // away gives 64 and still renders.
        if (dist > 64.0) {
            event.setCanceled(true);
        }
    }
}
