/*
 * Server-side handlers run the Feral Frenzy cycle for a player holding the dagger. During frenzy,
 * a dagger hit puts BLEED on the target and raises the frenzy amplifier, up to 3. Frenzy ends
 * early on a hit against a target that is already bleeding, on a miss reported by the client, or
 * on the finishing hit at amplifier 3; when it ends or expires, the player gets FATIGUE and the
 * dagger goes on cooldown. Each server tick in frenzy flags nearby non-bleeding living entities
 * with m_146915_ and records their ids in SERVER_GLOW under the player's UUID. Whenever that set
 * changes, the player's client receives the full set. clearServerGlowFor undoes the flags and
 * sends an empty set; it runs when frenzy ends, on logout and on dimension travel.
 */
package com.example.derangeddagger.event;

import com.example.derangeddagger.ModItems;
import com.example.derangeddagger.effect.ModEffects;
import com.example.derangeddagger.item.DerangedDaggerItem;
import com.example.derangeddagger.network.FrenzyOutlineSyncS2C;
import com.example.derangeddagger.network.ModNetwork;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "ixvarel")
public class ModEvents {
    /**
     * Effect durations are in game ticks, so at 20 ticks per second BLEED and frenzy last 10
     * seconds and FATIGUE lasts 5. COOLDOWN is the tick count handed to the dagger's cooldown.
     */
    private static final int BLEED_DURATION = 200;
    private static final int FRENZY_DURATION = 200;
    private static final int SLOW_DURATION = 100;
    private static final int COOLDOWN = 300;

    /**
     * Entity ids are only meaningful inside one level, which is why a player's entry is cleared
     * before a dimension change rather than carried over.
     */
    private static final Map<UUID, Set<Integer>> SERVER_GLOW = new HashMap<>();

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (!(event.getTarget() instanceof LivingEntity target)) return;

        Player player = event.getEntity();
        Level level = player.m_9236_();
        if (level.f_46443_) return;

        // This test comes before the dagger check, so while FATIGUE is on the player every attack
        // is cancelled, whatever item is held.
        if (player.m_21023_(ModEffects.FATIGUE.get())) {
            event.setCanceled(true);
            return;
        }

        // Without the dagger held or without an active frenzy, the attack goes ahead with no extra
        // effect.
        if (!DerangedDaggerItem.isHoldingDagger(player)) return;

        MobEffectInstance frenzy = player.m_21124_(ModEffects.FERAL_FRENZY.get());
        if (frenzy == null) return;

        // This is read before BLEED is applied below, because afterwards every target would have
        // it. It decides whether this hit stacks the frenzy or ends it.
        boolean targetHadBleed = target.m_21023_(ModEffects.BLEED.get());

        // BLEED goes on every frenzied dagger hit, including the hit that then ends the frenzy.
        target.m_7292_(new MobEffectInstance(
                ModEffects.BLEED.get(),
                BLEED_DURATION,
                0,
                false,
                true,
                true
        ));

        if (targetHadBleed) {
            endFrenzy(player);
            return;
        }

        // The dagger starts frenzy at amplifier 0, and each hit on a fresh target adds one: hits
        // one to three raise it to 1, 2 and 3, and the fourth such hit takes the else branch.
        int amp = frenzy.m_19564_();
        if (amp < 3) {
            player.m_7292_(new MobEffectInstance(
                    ModEffects.FERAL_FRENZY.get(),
                    FRENZY_DURATION,
                    amp + 1,
                    false,
                    true,
                    true
            ));
        } else {
            // At the top amplifier, a target whose m_21223_ value is at most 20.0 takes
            // Float.MAX_VALUE damage credited to the player. The frenzy ends whether or not that
            // happened.
            if (target.m_21223_() <= 20.0F) {
                target.m_6469_(target.m_269291_().m_269075_(player), Float.MAX_VALUE);
            }
            endFrenzy(player);
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // While FERAL_FRENZY is active, the hit is cancelled when the source's m_7639_ is a
        // LivingEntity or its m_7640_ is a Projectile. Sources matching neither still land.
        if (!(event.getEntity() instanceof Player player)) return;

        if (!player.m_21023_(ModEffects.FERAL_FRENZY.get())) return;

        DamageSource source = event.getSource();
        boolean isCombat = (source.m_7639_() instanceof LivingEntity)
                || (source.m_7640_() instanceof Projectile);

        if (isCombat) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        if (!(event.getEntity() instanceof Player player)) return;

        if (event.getEffectInstance() != null
                && event.getEffectInstance().m_19544_() == ModEffects.FERAL_FRENZY.get()) {
            applyPostFrenzyPenalty(player);
            startCooldown(player);
            clearServerGlowFor(player);
        }
    }

    // Silent-miss hook from C2S packet
    public static void onPlayerMissedAttack(Player player) {
        // Ignored unless on a server level with the dagger held. A miss during frenzy ends it, so
        // every frenzied swing has to connect.
        if (!(player.m_9236_() instanceof ServerLevel)) return;
        if (!DerangedDaggerItem.isHoldingDagger(player)) return;

        if (player.m_21023_(ModEffects.FERAL_FRENZY.get())) {
            endFrenzy(player);
        }
    }

    /**
     * The FERAL_FRENZY guard makes a second call, or a call outside frenzy, do nothing, so penalty
     * and cooldown are applied once per frenzy.
     */
    private static void endFrenzy(Player player) {
        if (player.m_21023_(ModEffects.FERAL_FRENZY.get())) {
            player.m_21195_(ModEffects.FERAL_FRENZY.get());
            applyPostFrenzyPenalty(player);
            startCooldown(player);
            clearServerGlowFor(player);
        }
    }

    /**
     * For SLOW_DURATION ticks, onAttackEntity cancels every attack by this player.
     */
    private static void applyPostFrenzyPenalty(Player player) {
        // Fatigue at amplifier 0
        player.m_7292_(new MobEffectInstance(
                ModEffects.FATIGUE.get(),
                SLOW_DURATION,
                0,
                false,
                true,
                true
        ));
    }

    private static void startCooldown(Player player) {
        // The use handler of DerangedDaggerItem checks this cooldown before granting a new frenzy.
        player.m_36335_().m_41524_(ModItems.DERANGED_DAGGER.get(), COOLDOWN);
    }

    // ===== GLOW OUTLINE SERVER SIDE =====

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the scan runs once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        if (!(player.m_9236_() instanceof ServerLevel server)) return;

        if (player.m_21023_(ModEffects.FERAL_FRENZY.get())) {
            double radius = 32.0;

            // The radius is applied to the player's box through m_82400_, and the filter keeps
            // living entities other than the player.
            List<Entity> nearby = server.m_6249_(player, player.m_20191_().m_82400_(radius), entity ->
                    entity instanceof LivingEntity && entity != player);

            Set<Integer> current = new HashSet<>();

            for (Entity e : nearby) {
                LivingEntity le = (LivingEntity) e;
                if (le.m_21023_(ModEffects.BLEED.get())) continue; // bleeding targets are not highlighted

                // current collects this tick's highlighted ids. A target that starts bleeding
                // leaves current and is unflagged by the loop below.
                le.m_146915_(true);
                current.add(e.m_19879_());
            }

            // prev is the live set stored in SERVER_GLOW and is edited in place, so prevSnapshot
            // keeps last tick's contents for the change test.
            Set<Integer> prev = SERVER_GLOW.computeIfAbsent(player.m_20148_(), k -> new HashSet<>());
            Set<Integer> prevSnapshot = new HashSet<>(prev);

            // Remove the glow from entities that are no longer highlighted
            for (Integer id : new HashSet<>(prev)) {
                // The loop walks a copy, so removing from prev inside it is allowed. Ids whose
                // m_6815_ lookup gives no LivingEntity are dropped without unflagging.
                if (!current.contains(id)) {
                    Entity e = server.m_6815_(id);
                    if (e instanceof LivingEntity le) {
                        le.m_146915_(false);
                    }
                    prev.remove(id);
                }
            }

            // After the removals and this add, prev equals current, so next tick compares against
            // exactly what was sent.
            prev.addAll(current);

            // A packet goes out only on change and always carries the full set. For example, {5,7}
            // followed by {5,7} sends nothing, while {5} followed by {5,9} sends {5,9}.
            if (!prevSnapshot.equals(current) && player instanceof ServerPlayer sp) {
                ModNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> sp),
                        new FrenzyOutlineSyncS2C(current)
                );
            }

        } else {
            // Outside frenzy this runs every tick, but once the entry is gone clearServerGlowFor
            // returns early and sends nothing.
            clearServerGlowFor(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The entry is dropped so that the flags set by this player do not stay on entities after
        // logout.
        clearServerGlowFor(event.getEntity());
    }

    /**
     * The outlined ids belong to the level being left, so they are cleared before the player moves
     * to the new one.
     */
    @SubscribeEvent
    public static void onTravelToDimension(EntityTravelToDimensionEvent event) {
        if (event.getEntity() instanceof Player player) clearServerGlowFor(player);
    }

    private static void clearServerGlowFor(Player player) {
        if (player.m_9236_() instanceof ServerLevel server) {
            Set<Integer> set = SERVER_GLOW.remove(player.m_20148_());
            // With no entry there is nothing to unflag, and no packet is sent.
            if (set == null) return;
            for (Integer id : set) {
                Entity e = server.m_6815_(id);
                if (e instanceof LivingEntity le) {
                    le.m_146915_(false);
                }
            }
            // The empty set tells the client to drop every outline it holds. On a non-server
            // level, only the map entry is removed.
            if (player instanceof ServerPlayer sp) {
                ModNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> sp),
                        new FrenzyOutlineSyncS2C(Collections.emptySet())
                );
            }
        } else {
            SERVER_GLOW.remove(player.m_20148_());
        }
    }
}
