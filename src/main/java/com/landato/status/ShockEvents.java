/*
 * Gives shock its behaviour through two Forge event handlers that init registers. Jumps by shocked
 * entities lose their upward motion, and on the server shocked entities shed sparks at their feet.
 * Nothing is stored; each handler checks for the effect whenever it fires.
 */
package com.landato.status;

import com.landato.Registration;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ShockEvents {
    public static void init() { MinecraftForge.EVENT_BUS.register(new ShockEvents()); }

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_21023_(Registration.SHOCK.get())) {
            // prevent jump by zero upward velocity
            Vec3 d = e.m_20184_();
            // Horizontal motion is kept, so a shocked entity still moves but does not rise.
            e.m_20334_(d.f_82479_, 0.0, d.f_82481_);
            e.m_6862_(false);
        }
    }

    // subtle sparks at the feet while shocked
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_9236_().f_46443_) return;
        if (e.m_21023_(Registration.SHOCK.get())) {
            // On every fourth tick of level time, 3 sparks land within ±0.3 blocks in x and z,
            // 0.05 above the feet.
            if (e.m_9236_().m_46467_() % 4 == 0) {
                ServerLevel sl = (ServerLevel) e.m_9236_();
                double x = e.m_20185_();
                double y = e.m_20186_() + 0.05;
                double z = e.m_20189_();
                for (int i=0;i<3;i++) {
                    double ox = (e.m_217043_().m_188500_() - 0.5) * 0.6;
                    double oz = (e.m_217043_().m_188500_() - 0.5) * 0.6;
                    sl.m_8767_(ParticleTypes.f_175830_, x+ox, y, z+oz, 1, 0, 0, 0, 0.01);
                }
            }
        }
    }
}
