/*
 * A harmful mob effect that fires its per-tick hook only when the duration is a multiple of
 * TICK_INTERVAL. Each time, it makes one fixed 1.0 m_6469_ call on the holder, skipping levels
 * whose f_46443_ flag is set.
 */
package com.example.derangeddagger.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BleedEffect extends MobEffect {
    private static final int TICK_INTERVAL = 30; // ~1.5 seconds

    public BleedEffect() {
        super(MobEffectCategory.HARMFUL, 0xA00000);
    }

    /**
     * A duration of 95 gives true at 90, 60 and 30. The amplifier is never read, so every level
     * acts the same.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Apply damage every TICK_INTERVAL ticks
        return duration % TICK_INTERVAL == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_) return;

        // One point of damage per interval
        float damage = 1.0F;
        entity.m_6469_(entity.m_269291_().m_269425_(), damage);
    }
}
