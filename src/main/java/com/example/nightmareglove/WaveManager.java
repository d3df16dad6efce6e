/*
 * Runs ground-level red dust sweeps that startWave creates and tick advances, one step per tick
 * call for the matching level. Each Wave moves from the player's eye position along their
 * horizontal facing, 0.5 per call up to 16 blocks, sampling seven points across a 3-block line.
 * Living entities near any point are affected once per wave, tracked by entity id. Those already
 * Asleep get Hindered, glowing and, if they are players, blindness; all others get Asleep.
 */
package com.example.nightmareglove;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WaveManager {
    /**
     * Shared across all levels; tick compares each wave's level by identity, so a wave advances
     * only when tick is called with the ServerLevel it started in.
     */
    private static final List<Wave> WAVES = new ArrayList<>();

    public static void startWave(ServerLevel level, Player player) {
        Vec3 eye = player.m_20299_(1.0F);
        float yaw = player.m_146908_();
        Vec3 forward = Vec3.m_82498_(0.0F, yaw).m_82541_();
        double baseY = Math.floor(player.m_20186_()) + 0.05; // ground level
        // Right vector perpendicular
        Vec3 right = new Vec3(-forward.f_82481_, 0, forward.f_82479_).m_82541_();

        // right is forward's (-z, 0, x), perpendicular in the horizontal plane: forward (0,0,1)
        // gives right (-1,0,0). Particles and hit boxes use baseY rather than the eye height in
        // start.
        WAVES.add(new Wave(level, player.m_20148_(), eye, forward, right, baseY));
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public static void tick(ServerLevel level) {
        if (WAVES.isEmpty()) return;
        Iterator<Wave> it = WAVES.iterator();
        while (it.hasNext()) {
            Wave w = it.next();
            // Waves from other levels are skipped and left unadvanced.
            if (w.level != level) continue;
            // Advance
            w.currentDist += w.speedPerTick;
            // Advancing before the check means the first line drawn is already 0.5 out; with
            // maxDist 16 the wave draws 32 lines and is removed on the 33rd call.
            if (w.currentDist > w.maxDist) { it.remove(); continue; }

            // Sweep line points centered at current distance, extending halfWidth to each side
            Vec3 centerLine = w.start.m_82549_(w.dir.m_82490_(w.currentDist));
            // Seven offsets from -1.5 to 1.5; 0.5 steps are exact in binary, so the last offset,
            // 1.5, is reached.
            for (double off = -w.halfWidth; off <= w.halfWidth; off += w.widthStep) {
                Vec3 pt = centerLine.m_82549_(w.right.m_82490_(off));
                // Particles
                level.m_8767_(new DustParticleOptions(new org.joml.Vector3f(1, 0, 0), 1.0F),
                        pt.f_82479_, w.baseY, pt.f_82481_, 3, 0.05, 0.0, 0.05, 0.05);
                // Hit detection: small AABB around the point
                AABB box = new AABB(pt.f_82479_ - 0.6, w.baseY - 1.0, pt.f_82481_ - 0.6,
                        pt.f_82479_ + 0.6, w.baseY + 1.0, pt.f_82481_ + 0.6);
                // Each sample point searches a 1.2 by 2 by 1.2 box centred on baseY, so
                // neighbouring boxes overlap and the same entity can be found several times in one
                // call.
                java.util.List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> e.m_6084_());
                for (LivingEntity e : list) {
                    // Skips the wave's owner by UUID.
                    if (e.m_20148_().equals(w.owner)) continue;
                    // add returns false for ids this wave has already hit, which limits each
                    // entity to one effect per wave despite the overlapping boxes.
                    if (w.affected.add(e.m_19879_())) {
                        // First hit: Asleep hit; Hindered if already asleep
                        if (e.m_21023_(ModEffects.ASLEEP.get())) {
                            e.m_7292_(new MobEffectInstance(ModEffects.HINDERED.get(), 100));
                            if (e instanceof Player) {
                                e.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19610_, 100, 0)); // blindness 5s
                            }
                            e.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19619_, 100)); // glowing 5s
                        } else {
                            e.m_7292_(new MobEffectInstance(ModEffects.ASLEEP.get(), 600));
                        }
                        level.m_5594_(null, e.m_20183_(), SoundEvents.f_12229_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
            }
        }
    }

    /**
     * Per-wave state; only currentDist and affected change after construction.
     */
    private static class Wave {
        final ServerLevel level;
        final UUID owner;
        final Vec3 start;
        final Vec3 dir;
        final Vec3 right;
        final double baseY;
        final double maxDist = 16.0;
        final double speedPerTick = 0.5;
        final double halfWidth = 1.5; // total 3 blocks
        final double widthStep = 0.5;
        final Set<Integer> affected = new HashSet<>();
        double currentDist = 0.0;

        Wave(ServerLevel level, UUID owner, Vec3 start, Vec3 dir, Vec3 right, double baseY) {
            this.level = level;
            this.owner = owner;
            this.start = start;
            this.dir = dir;
            this.right = right;
            this.baseY = baseY;
        }
    }
}
