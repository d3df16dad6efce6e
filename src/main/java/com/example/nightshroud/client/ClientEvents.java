/*
 * Hides shrouded entities on the client. An entity counts as shrouded if one of its effect
 * instances has the key ixvarel:night_shroud, or if ClientShroud reports its id. Its body or
 * player model is cancelled, or its name tag denied, once the local player is more than 8 blocks
 * away.
 */
package com.example.nightshroud.client;

import com.example.nightshroud.network.ClientShroud;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(
   modid = "ixvarel",
   value = {Dist.CLIENT},
   bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class ClientEvents {
   // The checks below compare squared distances with HIDE_DISTANCE_SQR, 8 blocks squared.
   private static final double HIDE_DISTANCE = 8.0;
   private static final double HIDE_DISTANCE_SQR = 64.0;
   private static final ResourceLocation NIGHT_SHROUD_ID = new ResourceLocation("ixvarel", "night_shroud");

   // Checks the entity's own effect list first. It then falls back to ClientShroud, keyed by the
   // m_19879_ id that ForgeEvents also sends in ShroudSyncPacket.
   private static boolean hasNightShroud(LivingEntity e) {
      for (MobEffectInstance inst : e.m_21220_()) {
         ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(inst.m_19544_());
         if (NIGHT_SHROUD_ID.equals(key)) {
            return true;
         }
      }

      return ClientShroud.isShrouded(e.m_19879_());
   }

   @SubscribeEvent
   public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
      LivingEntity entity = event.getEntity();
      if (hasNightShroud(entity)) {
         Player viewer = Minecraft.m_91087_().f_91074_;
         if (viewer != null) {
            double distSq = viewer.m_20280_(entity);
            // Written as a negation, so a NaN distance also hides the entity. At exactly 8 blocks
            // the distance is 64 and the entity stays visible; at 9 blocks it is 81 and the entity
            // is hidden.
            if (!(distSq <= HIDE_DISTANCE_SQR)) {
               event.setCanceled(true);
            }
         }
      }
   }

   @SubscribeEvent
   public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
      Player target = event.getEntity();
      if (hasNightShroud(target)) {
         Player viewer = Minecraft.m_91087_().f_91074_;
         // Excluding the viewer keeps the local player's own model from ever being hidden.
         if (viewer != null && viewer != target) {
            double distSq = viewer.m_20280_(target);
            if (distSq > HIDE_DISTANCE_SQR) {
               event.setCanceled(true);
            }
         }
      }
   }

   @SubscribeEvent
   public static void onRenderNameTag(RenderNameTagEvent event) {
      if (event.getEntity() instanceof LivingEntity entity) {
         if (hasNightShroud(entity)) {
            Player viewer = Minecraft.m_91087_().f_91074_;
            if (viewer != null && viewer != entity) {
               double distSq = viewer.m_20280_(entity);
               if (distSq > HIDE_DISTANCE_SQR) {
                  // DENY hides only the tag; the body is handled by the two render handlers above.
                  event.setResult(Event.Result.DENY);
               }
            }
         }
      }
   }
}
