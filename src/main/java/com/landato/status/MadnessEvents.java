package com.landato.status;

import com.landato.Registration;
import com.landato.util.HurtUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MadnessEvents {
    public static void init() { MinecraftForge.EVENT_BUS.register(new MadnessEvents()); }

    // track last Madness amplifier per entity and reapply tier1

    private static final Map<UUID, Integer> LAST_AMP = new ConcurrentHashMap<>();
    /** The team an entity was on before madness moved it to its own, given back when it leaves. */
    private static final String PREV_TEAM = "carters_spark_team";

    /** The team name is "csm_" plus the first 12 hex digits of the UUID, 16 characters in total. */
    private static String teamName(Entity e) {
        String uuidHex = e.m_20149_().replace("-", "");
        return ("csm_" + uuidHex).substring(0, Math.min(16, 4 + uuidHex.length()));
    }

    private static boolean hasTier(LivingEntity e, int tierInclusive) {
        MobEffectInstance inst = e.m_21124_(Registration.MADNESS.get());
        return inst != null && inst.m_19564_() >= tierInclusive;
    }

    // Block interactions at tier 2

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player p = event.getEntity(); if (p != null && hasTier(p, 2)) { event.setCanceled(true); }
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player p = event.getEntity(); if (p != null && hasTier(p, 2)) { event.setCanceled(true); }
    }

    // Glow while maddened, mob retargeting at tier 2, reapply madness after it expires from amplifier 1 or higher

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        MobEffectInstance inst = e.m_21124_(Registration.MADNESS.get());
        Level level = e.m_9236_();

        if (!level.f_46443_){
            int curAmp = inst == null ? -1 : inst.m_19564_();
            Integer prevAmp = LAST_AMP.put(e.m_20148_(), curAmp);
            // If madness vanished in one step from level 1 or more, it comes back at level 0
            // instead of ending.
            if (prevAmp != null && prevAmp >= 1 && curAmp == -1) {
                // reapply madness at amplifier 0 for 200 ticks
                e.m_7292_(new MobEffectInstance(Registration.MADNESS.get(), 200, 0, false, true, true));
            }
        }

        // team color for the glow outline
        if (!level.f_46443_ && level instanceof ServerLevel sl) {
            ServerScoreboard board = sl.m_6188_();
            // Players join teams by name and other entities by UUID string.
            String entry = e instanceof Player ? e.m_6302_() : e.m_20149_();
            String teamName = teamName(e);
            PlayerTeam team = board.m_83489_(teamName);
            if (inst == null) {
                // No madness, leave the madness team for the one it was on before (any other team
                // stays)
                PlayerTeam current = board.m_83500_(entry);
                if (team != null && current == team) {
                    board.m_6519_(entry, current);
                    // The per-entity team is removed once empty, so teams do not pile up.
                    if (current.m_6809_().isEmpty()) {
                        board.m_83475_(current);
                    }
                    PlayerTeam before = board.m_83489_(e.getPersistentData().m_128461_(PREV_TEAM));
                    if (before != null) board.m_6546_(entry, before);
                    e.getPersistentData().m_128473_(PREV_TEAM);
                }
                // clear lock if somehow left over
                e.getPersistentData().m_128473_("carters_spark_lock");
                return; // ensure no further logic runs without an active madness instance
            }

            if (team == null) {
                team = board.m_83492_(teamName);
                team.m_83351_(ChatFormatting.AQUA); // glow + outline color unified
            }
            PlayerTeam current = board.m_83500_(entry);
            if (current != team) {
                if (current != null) e.getPersistentData().m_128359_(PREV_TEAM, current.m_5758_());
                board.m_6546_(entry, team);
            }
            // Glowing is reapplied every tick for 12 ticks, so it lapses shortly after madness
            // ends.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 12, 0, true, false, false));
        } else {
            if (inst == null) {
                e.getPersistentData().m_128473_("carters_spark_lock");
                return;
            }
        }

        int amp = inst.m_19564_();
        if (!level.f_46443_ && amp >= 2) {
            // hurt animation feedback
            if (level.m_46467_() % 5 == 0) {
                HurtUtil.sendHurtAnimation(e);
            }
            // mobs target the nearest non-player living entity
            if (e instanceof Mob mob && level.m_46467_() % 10 == 0) {
                AABB box = e.m_20191_().m_82400_(8.0);
                // Players are never chosen, so a maddened mob turns on other non-player entities
                // within 8 blocks.
                List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, box, (le) -> le != e && !(le instanceof Player));
                candidates.stream().min(Comparator.comparingDouble(le -> le.m_20280_(e))).ifPresent(mob::m_6710_);
            }
        }
    }

    /**
     * A killed, unloaded or respawning entity leaves the level: its last amplifier is dropped and
     * its madness team removed, giving back the team it was on before.
     */
    @SubscribeEvent
    public void onLeaveLevel(EntityLeaveLevelEvent event) {
        Entity e = event.getEntity();
        if (event.getLevel() instanceof ServerLevel sl) {
            LAST_AMP.remove(e.m_20148_());
            ServerScoreboard board = sl.m_6188_();
            PlayerTeam team = board.m_83489_(teamName(e));
            if (team != null) {
                board.m_83475_(team);
                PlayerTeam before = board.m_83489_(e.getPersistentData().m_128461_(PREV_TEAM));
                if (before != null) board.m_6546_(e instanceof Player ? e.m_6302_() : e.m_20149_(), before);
            }
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity e = event.getEntity();
        MobEffectInstance inst = e.m_21124_(Registration.MADNESS.get());
        // The flat bonus needs level 1 or more and applies to the damage this entity takes.
        if (inst == null || inst.m_19564_() < 1) return;

        DamageSource src = event.getSource();
        // some damage kinds get no bonus
        if (src.m_269533_(DamageTypeTags.f_268745_)) return;
        if (src.m_276093_(DamageTypes.f_268493_)) return;
        if (src.m_276093_(DamageTypes.f_268515_)) return;

        // +2 flat damage
        event.setAmount(event.getAmount() + 2.0f);
    }
}
