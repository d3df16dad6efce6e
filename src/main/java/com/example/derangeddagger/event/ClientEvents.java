/*
 * Client-only handlers. A left click on empty air while holding the dagger under FERAL_FRENZY
 * becomes a MissedAttackC2S sent to the server. At the end of each client tick, the glow state
 * tracked in GLOWING_IDS is cleared once the local player lacks that effect.
 */
package com.example.derangeddagger.event;

import com.ixvarel.IxvaRelMod;
import com.example.derangeddagger.effect.ModEffects;
import com.example.derangeddagger.item.DerangedDaggerItem;
import com.example.derangeddagger.network.MissedAttackC2S;
import com.example.derangeddagger.network.ModNetwork;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = IxvaRelMod.MODID, value = Dist.CLIENT)
public class ClientEvents {
    private static final Set<Integer> GLOWING_IDS = new HashSet<>();

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty e) {
        // Reads the local player from the client instance, not from the event, and returns when
        // there is none.
        Player p = Minecraft.m_91087_().f_91074_;
        if (p == null) return;
        if (!DerangedDaggerItem.isHoldingDagger(p)) return;
        // Both checks must pass, so swinging into air outside frenzy sends nothing.
        if (!p.m_21023_(ModEffects.FERAL_FRENZY.get())) return;
        ModNetwork.CHANNEL.sendToServer(new MissedAttackC2S());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Ticks fire in START and END phases, so filtering to END runs this once per tick.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Remove any outline if the player no longer has the effect
        MobEffectInstance inst = mc.f_91074_.m_21124_(ModEffects.FERAL_FRENZY.get());
        // This runs every tick while the effect is absent. After the first pass the set is empty,
        // so the loop does nothing.
        if (inst == null) {
            clearAllGlows(mc);
        }
    }

    private static void clearAllGlows(Minecraft mc) {
        // With no level, no ids can be looked up, so they are just dropped.
        if (mc.f_91073_ == null) {
            GLOWING_IDS.clear();
            return;
        }
        for (var id : new HashSet<>(GLOWING_IDS)) {
            Entity ent = mc.f_91073_.m_6815_(id);
            // Ids whose lookup is not a LivingEntity are skipped, yet the clear below still
            // removes them.
            if (ent instanceof LivingEntity le) {
                le.m_146915_(false);
            }
        }
        GLOWING_IDS.clear();
    }
}
