/*
 * Server-side gameplay for the shroud, driven by Forge events. Each end-of-tick for a player
 * records that player's hasShroud state. When the shroud is lost, it puts 400 on the NIGHT_SHROUD
 * item. While the shroud holds, it clears mob targets beyond 8 blocks and counts how many
 * consecutive ticks the player's gaze stays on one entity. Two maps keyed by player UUID carry
 * this state between ticks. A long enough gaze gives the target EXPOSED, which onHurt later spends
 * as 15 extra damage. The effect and tracking handlers send shroud state through NSNetwork so that
 * clients can hide shrouded entities.
 */
package com.example.nightshroud;

import com.example.nightshroud.network.NSNetwork;
import com.example.nightshroud.network.ShroudSyncPacket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = NightShroud.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEvents {
   /**
    * The gaze reaches 32 blocks; mobs lose a shrouded player beyond 8 blocks; 60 ticks of steady
    * gaze leave the target Exposed for 600 ticks.
    */
   private static final int GAZE_DISTANCE = 32;
   /**
    * suppressDistantTargets squares this value and compares it with a squared distance, so the
    * real limit is 64.0.
    */
   private static final double SUPPRESS_DETECT_RANGE = 8.0;
   private static final int EXPOSE_TICKS = 600;
   private static final int REQUIRED_GAZE_TICKS = 60;
   /**
    * Holds one gaze streak per player. An entry is dropped when the gaze breaks, when the shroud
    * is absent, or when exposure fires.
    */
   private static final Map<UUID, ForgeEvents.Focus> FOCUS_MAP = new ConcurrentHashMap<>();
   /**
    * Stores last tick's hasShroud per player. A missing key reads as false, so a player's first
    * recorded tick can never trigger the cooldown.
    */
   private static final Map<UUID, Boolean> SHROUD_LAST_TICK = new ConcurrentHashMap<>();

   /**
    * Focus is immutable: inc returns a copy and start begins at 0. The first tick on a target
    * therefore stores 0, and ticks reaches 60 on the 61st consecutive tick of looking.
    */
   private record Focus(int ticks, UUID target) {
      ForgeEvents.Focus inc() {
         return new ForgeEvents.Focus(this.ticks + 1, this.target);
      }

      static ForgeEvents.Focus start(UUID id) {
         return new ForgeEvents.Focus(0, id);
      }
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      // Restricting to END makes the handler run once per tick rather than once per phase.
      if (event.phase == TickEvent.Phase.END) {
         Player player = event.player;
         if (!player.m_9236_().f_46443_) {
            boolean hasShroud = player.m_21023_(ModEffects.NIGHT_SHROUD.get());
            boolean prev = SHROUD_LAST_TICK.getOrDefault(player.m_20148_(), false);
            // This is the falling edge: the shroud was present last tick but not now. It fires
            // only once, because the map is set to false just below.
            if (prev && !hasShroud) {
               player.m_36335_().m_41524_(ModItems.NIGHT_SHROUD.get(), 400);
            }

            // The map is written before any early return below, so the exposure branch still
            // leaves it current.
            SHROUD_LAST_TICK.put(player.m_20148_(), hasShroud);
            if (hasShroud) {
               suppressDistantTargets(player);
            }

            if (hasShroud) {
               Entity looked = getLookedAtEntity(player, GAZE_DISTANCE);
               if (looked != null && looked.m_6084_()) {
                  if (looked.m_9236_() instanceof ServerLevel) {
                     looked.m_9236_().m_7726_();
                     if (looked instanceof LivingEntity living) {
                        // A 10-tick effect is reapplied every tick while the entity is looked at,
                        // so it lapses soon after the gaze moves off.
                        living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 10, 0, false, false));
                     }
                  }

                  UUID pid = player.m_20148_();
                  UUID tid = looked.m_20148_();
                  ForgeEvents.Focus f = FOCUS_MAP.get(pid);
                  // Only the same target continues the streak; looking at a different entity
                  // restarts it at 0.
                  if (f != null && f.target.equals(tid)) {
                     f = f.inc();
                     if (f.ticks >= REQUIRED_GAZE_TICKS) {
                        if (looked instanceof LivingEntity living) {
                           living.m_7292_(new MobEffectInstance(ModEffects.EXPOSED.get(), EXPOSE_TICKS));
                           if (living.m_9236_() instanceof ServerLevel serverLevel) {
                              serverLevel.m_6263_(
                                 null, living.m_20185_(), living.m_20186_(), living.m_20189_(), SoundEvents.f_11897_, SoundSource.NEUTRAL, 1.0F, 1.0F
                              );
                           }
                        }

                        // Removing the shroud here makes the next tick see prev true and hasShroud
                        // false, so the falling-edge branch applies the 400.
                        player.m_21195_(ModEffects.NIGHT_SHROUD.get());
                        FOCUS_MAP.remove(pid);
                        // The return skips the put below, since this streak's entry was just
                        // removed.
                        return;
                     }

                     FOCUS_MAP.put(pid, f);
                  } else {
                     FOCUS_MAP.put(pid, ForgeEvents.Focus.start(tid));
                  }
               } else {
                  // A missing or dead target breaks the streak, so the count starts over next
                  // time.
                  FOCUS_MAP.remove(player.m_20148_());
               }
            } else {
               FOCUS_MAP.remove(player.m_20148_());
            }
         }
      }
   }

   /**
    * Scans mobs in a box grown by 48 around the player. A mob is cleared only if its m_5448_ is
    * this player and it is farther than 8 blocks away. For example, 10 blocks gives 100 > 64, so
    * it is cleared, while 6 blocks gives 36, so it is kept.
    */
   private static void suppressDistantTargets(Player player) {
      AABB box = player.m_20191_().m_82400_(48.0);

      for (Mob mob : player.m_9236_().m_45976_(Mob.class, box)) {
         if (mob.m_5448_() == player) {
            double distSq = mob.m_20280_(player);
            if (distSq > SUPPRESS_DETECT_RANGE * SUPPRESS_DETECT_RANGE) {
               mob.m_6710_(null);
            }
         }
      }
   }

   /**
    * First casts a ray from the eye, maxDistance along the look vector, through the player's box
    * swept along that vector and grown by 1.5. The player itself is excluded. If the ray hits
    * nothing, a cone search runs instead.
    */
   private static Entity getLookedAtEntity(Player player, double maxDistance) {
      Vec3 eyePos = player.m_20299_(1.0F);
      Vec3 look = player.m_20252_(1.0F);
      Vec3 reach = eyePos.m_82549_(look.m_82490_(maxDistance));
      AABB aabb = player.m_20191_().m_82369_(look.m_82490_(maxDistance)).m_82377_(1.5, 1.5, 1.5);
      EntityHitResult result = ProjectileUtil.m_37304_(
         player.m_9236_(),
         player,
         eyePos,
         reach,
         aabb,
         (
            candidate -> candidate.m_6087_()
                  && candidate != player
                  && player.m_142582_(candidate)
         )
      );
      if (result != null) {
         return result.m_82443_();
      } else {
         // No direct ray hit: pick the visible entity closest to the view direction within a narrow cone
         double cosThreshold = Math.cos(Math.toRadians(14.0));
         Entity best = null;
         double bestDot = cosThreshold;

         for (LivingEntity entity : player.m_9236_().m_45976_(LivingEntity.class, aabb)) {
            if (entity != player
               && entity.m_6084_()
               && entity.m_6087_()
               && player.m_142582_(entity)) {
               Vec3 to = entity.m_146892_().m_82546_(eyePos);
               double dist = to.m_82553_();
               // Skips targets beyond maxDistance, and near-zero offsets whose normalised
               // direction would be meaningless.
               if (!(dist > maxDistance) && !(dist <= 1.0E-4)) {
                  double dot = look.m_82541_().m_82526_(to.m_82541_());
                  if (dot >= bestDot) {
                     bestDot = dot;
                     best = entity;
                  }
               }
            }
         }

         return best;
      }
   }

   @SubscribeEvent
   public static void onHurt(LivingHurtEvent event) {
      // EXPOSED is consumed by the first hit, which gets a flat bonus. For example, 4 damage
      // becomes 19.
      if (event.getEntity().m_21023_(ModEffects.EXPOSED.get())) {
         event.setAmount(event.getAmount() + 15.0F);
         event.getEntity().m_21195_(ModEffects.EXPOSED.get());
      }
   }

   @SubscribeEvent
   public static void onEffectAdded(MobEffectEvent.Added event) {
      if (!event.getEntity().m_9236_().f_46443_) {
         // The null check guards getEffectInstance before its effect is compared.
         if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() == ModEffects.NIGHT_SHROUD.get()) {
            NSNetwork.sendShroudToTracking(event.getEntity(), true);
         }
      }
   }

   @SubscribeEvent
   public static void onEffectRemoved(MobEffectEvent.Remove event) {
      if (!event.getEntity().m_9236_().f_46443_) {
         if (event.getEffect() == ModEffects.NIGHT_SHROUD.get()) {
            NSNetwork.sendShroudToTracking(event.getEntity(), false);
         }
      }
   }

   @SubscribeEvent
   public static void onEffectExpired(MobEffectEvent.Expired event) {
      // A shroud that runs out is not removed through Remove, so the clients are told here too.
      if (!event.getEntity().m_9236_().f_46443_ && event.getEffectInstance().m_19544_() == ModEffects.NIGHT_SHROUD.get()) {
         NSNetwork.sendShroudToTracking(event.getEntity(), false);
      }
   }

   @SubscribeEvent
   public static void onStartTracking(PlayerEvent.StartTracking event) {
      // A player starting to track an already shrouded living entity gets a ShroudSyncPacket with
      // that entity's id and true, sent to that player alone.
      if (!event.getEntity().m_9236_().f_46443_) {
         if (event.getEntity() instanceof ServerPlayer sp
            && event.getTarget() instanceof LivingEntity le
            && le.m_21023_(ModEffects.NIGHT_SHROUD.get())) {
            NSNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new ShroudSyncPacket(le.m_19879_(), true));
         }
      }
   }
}
