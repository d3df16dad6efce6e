/*
 * Defines madness, a harmful effect that slows movement by 10% at every amplifier and attack speed
 * by 25% from amplifier 1. applyOrIncrease raises it one level per call, up to 2, for 200 ticks,
 * and schedules a check 200 ticks later. A check that is still current drops amplifier 2 or 1 to 0
 * for another 200 ticks, or removes amplifier 0. TOKENS keeps only each entity's newest check
 * live.
 */
package com.landato.status;

import com.landato.Registration;
import com.landato.util.TickScheduler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MadnessEffect extends MobEffect {
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("b0e5a5f7-7a47-4ad2-8d0d-6b3b8a4bbd12");
    private static final UUID MOVE_SPEED_UUID = UUID.fromString("2f2b89e9-2b73-4a33-8f7c-3f5a9f8b6c21");

    // token per entity to make nested +1s not clobber timers
    private static final Map<UUID, Integer> TOKENS = new ConcurrentHashMap<>();

    public MadnessEffect() {
        super(MobEffectCategory.HARMFUL, 0x7B1FA2);
        // attack speed -25%, only active from amplifier 1 via the m_7048_ override
        this.m_19472_(Attributes.f_22283_, ATTACK_SPEED_UUID.toString(), -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // move speed -10% at every amplifier
        this.m_19472_(Attributes.f_22279_, MOVE_SPEED_UUID.toString(), -0.10, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        if (modifier.m_22209_().equals(ATTACK_SPEED_UUID)) {
            return amplifier >= 1 ? -0.25 : 0.0;
        }
        if (modifier.m_22209_().equals(MOVE_SPEED_UUID)) {
            return amplifier >= 0 ? -0.10 : 0.0;
        }
        return super.m_7048_(amplifier, modifier);
    }

    public static void applyOrIncrease(LivingEntity entity) {
        MobEffectInstance cur = entity.m_21124_(Registration.MADNESS.get());
        int currentAmp = cur == null ? -1 : cur.m_19564_();
        // No effect (-1) becomes 0, 0 becomes 1, and 2 stays 2 with its duration reset.
        int newAmp = Math.min(currentAmp + 1, 2);
        entity.m_7292_(new MobEffectInstance(Registration.MADNESS.get(), 200, newAmp, false, true, true));
        scheduleDowngrade(entity, newAmp);
    }

    private static void scheduleDowngrade(LivingEntity entity, int amp) {
        UUID id = entity.m_20148_();
        // merge stores 1 the first time and adds one after that, so each call gets a fresh value
        // and any earlier pending check sees a mismatch.
        int token = TOKENS.merge(id, 1, (a, b) -> a + 1); // bump token
        TickScheduler.schedule(200, () -> {
            if (!entity.m_6084_()) return;
            if (TOKENS.getOrDefault(id, 0) != token) return; // extended again, ignore this timer
            MobEffectInstance inst = entity.m_21124_(Registration.MADNESS.get());
            // The check also quits if madness was removed or its amplifier changed in the
            // meantime.
            if (inst == null || inst.m_19564_() != amp) return;

            if (amp == 2) {
                // Amplifier 2 falls straight to 0 rather than passing through 1, and a new check
                // follows.
                TickScheduler.schedule(1, () -> {
                    if (!entity.m_6084_()) return;
                    entity.m_7292_(new MobEffectInstance(Registration.MADNESS.get(), 200, 0, false, true, true));
                    // tier1 duration
                    scheduleDowngrade(entity, 0);
                });
            } else if (amp == 1) {
                TickScheduler.schedule(1, () -> {
                    if (!entity.m_6084_()) return;
                    entity.m_7292_(new MobEffectInstance(Registration.MADNESS.get(), 200, 0, false, true, true));
                    scheduleDowngrade(entity, 0);
                });
            } else {
                entity.m_21195_(Registration.MADNESS.get());
            }
        });
    }

}
