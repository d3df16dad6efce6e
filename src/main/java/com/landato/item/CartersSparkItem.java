/*
 * Fires a ground-following cone of sparks ahead of the user in five bursts over 20 ticks, giving
 * madness and shock to living entities in each row. The use handler fixes the flattened forward
 * and sideways vectors, the origin, the base height and one random token. It then runs spawnCone
 * at once and through TickScheduler at ticks 5, 10, 15 and 20. Targets store the token in
 * persistent data, so the bursts of one use hit each target once.
 */
package com.landato.item;

import com.landato.Registration;
import com.landato.status.MadnessEffect;
import com.landato.util.TickScheduler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class CartersSparkItem extends Item {
    public CartersSparkItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) {
            ServerLevel serverLevel = (ServerLevel) level;
            // The cooldown is set before the near-vertical check, so an aborted use still costs
            // its 100 ticks.
            player.m_36335_().m_41524_(this, 100); // 5s

            Vec3 look = player.m_20154_();
            Vec3 forward = new Vec3(look.f_82479_, 0, look.f_82481_);
            // Looking almost straight up or down leaves a horizontal length near zero that cannot
            // be normalised into a direction, so the use ends with no burst or sound.
            if (forward.m_82556_() < 1.0e-6) return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
            forward = forward.m_82541_();

            // Turning a unit (x, z) into (-z, x) gives the sideways axis for each row; for
            // example, forward (1, 0, 0) gives (0, 0, 1).
            Vec3 left = new Vec3(-forward.f_82481_, 0, forward.f_82479_);
            Vec3 origin = player.m_20182_().m_82549_(forward.m_82490_(1.0));
            final Vec3 fwd = forward;
            final double baseY = groundHugY(level, origin, player.m_20186_()).y();

            // Every burst of this use captures the same random long, which lets targets tell a
            // repeat burst from a new use.
            long useToken = serverLevel.m_213780_().m_188505_();

            // initial cone burst
            spawnCone(serverLevel, origin, fwd, left, useToken, player, baseY);

            // repeat the burst every 5 ticks up to 20 ticks
            for (int delay = 5; delay <= 20; delay += 5) {
                // The lambdas capture this moment's geometry, so later bursts land where the first
                // one did even if the player moves.
                TickScheduler.schedule(delay, () -> spawnCone(serverLevel, origin, fwd, left, useToken, player, baseY));
            }

            // sound cues
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11942_, SoundSource.PLAYERS, 1.0F, 0.98F);
            // These lambdas read the player's position when they run, so the sounds follow the
            // player; the pitch climbs 0.98, 1.0, 1.02 over ticks 0, 4 and 8.
            TickScheduler.schedule(4, () -> level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11942_, SoundSource.PLAYERS, 1.0F, 1.0F));
            TickScheduler.schedule(8, () -> level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11942_, SoundSource.PLAYERS, 1.0F, 1.02F));
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.carters_spark.ability").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.carters_spark.status").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.carters_spark.m1").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("tooltip.carters_spark.m2").m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.carters_spark.m3").m_130940_(ChatFormatting.RED));
    }

    private record GroundSample(double y, boolean onGround) {}

    /**
     * Casts a collider ray, ignoring fluids, from 2 blocks above p to 3 below. A hit gives the
     * block's top plus 0.05, so a block at y 63 gives 64.05. A miss gives fallbackY + 0.05 with
     * onGround false.
     */
    private static GroundSample groundHugY(Level level, Vec3 p, double fallbackY) {
        Vec3 start = p.m_82520_(0, 2, 0);
        Vec3 end = p.m_82520_(0, -3, 0);
        var clip = new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null);
        HitResult res = level.m_45547_(clip);
        if (res.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) res;
            return new GroundSample(bhr.m_82425_().m_123342_() + 1.0 + 0.05, true);
        }
        return new GroundSample(fallbackY + 0.05, false);
    }

    private static void spawnCone(ServerLevel serverLevel, Vec3 origin, Vec3 forward, Vec3 left, long useToken, Player source, double baseY) {
        double lateralStep = 0.25;          // spacing between particles across a row
        // Row i sits i blocks ahead and is i blocks wide: row 1 has 5 points from -0.5 to 0.5 and
        // row 5 has 21 points from -2.5 to 2.5. The 1e-6 slack in the inner loop keeps the end
        // point despite rounding from repeated additions.
        for (int i = 1; i <= 5; i++) {
            double dist = i;                // 1..5 blocks forward
            double width = i;               // width grows with distance
            double half = width / 2.0;

            // fill intermediate points across the row
            for (double off = -half; off <= half + 1e-6; off += lateralStep) {
                Vec3 pt = origin.m_82549_(forward.m_82490_(dist)).m_82549_(left.m_82490_(off));
                // Each particle drops to the ground below it, so the cone follows slopes and
                // steps.
                double py = groundHugY(serverLevel, pt, baseY).y();
                serverLevel.m_8767_(ParticleTypes.f_175830_, pt.f_82479_, py, pt.f_82481_, 1, 0, 0, 0, 0.01);
            }

            // row affect box
            Vec3 center = origin.m_82549_(forward.m_82490_(dist));
            Vec3 leftEnd = center.m_82549_(left.m_82490_(half));
            Vec3 rightEnd = center.m_82549_(left.m_82490_(-half));
            // The axis-aligned box covers both row ends plus half a block each way, so a diagonal
            // row gets a box wider than the row itself.
            double minX = Math.min(leftEnd.f_82479_, rightEnd.f_82479_) - 0.5;
            double maxX = Math.max(leftEnd.f_82479_, rightEnd.f_82479_) + 0.5;
            double minZ = Math.min(leftEnd.f_82481_, rightEnd.f_82481_) - 0.5;
            double maxZ = Math.max(leftEnd.f_82481_, rightEnd.f_82481_) + 0.5;

            // air-checks to avoid triggering in/over air gaps
            GroundSample gsC = groundHugY(serverLevel, center, baseY);
            GroundSample gsL = groundHugY(serverLevel, leftEnd, baseY);
            GroundSample gsR = groundHugY(serverLevel, rightEnd, baseY);
            boolean airborneRow = !gsC.onGround && !gsL.onGround && !gsR.onGround;

            double py = gsC.y();
            // A row counts as airborne only when the centre and both ends all miss ground.
            // Airborne rows get a thin box from 0.2 below to 0.8 above; other rows get a box from
            // 0.5 below to 2 above.
            double yMin = airborneRow ? py - 0.2 : py - 0.5;
            double yMax = airborneRow ? py + 0.8 : py + 2.0;

            AABB aabb = new AABB(minX, yMin, minZ, maxX, yMax, maxZ);
            for (LivingEntity e : serverLevel.m_45976_(LivingEntity.class, aabb)) {
                if (source != null && e.m_20148_().equals(source.m_20148_())) continue;

                // skip targets that are locked, at amplifier 2 or already shocked
                MobEffectInstance madnessInst = e.m_21124_(Registration.MADNESS.get());
                CompoundTag tag = e.getPersistentData();
                final String lockKey = "carters_spark_lock";
                boolean locked = tag.m_128471_(lockKey);
                // Shock from this item lasts 60 ticks, longer than one use's 20, so within a use
                // the shock check alone turns away targets hit by an earlier burst.
                if ((locked && madnessInst != null) || (madnessInst != null && madnessInst.m_19564_() >= 2) || e.m_21023_(Registration.SHOCK.get())) {
                    continue;
                }

                // apply once per use (token) to avoid ticking stacking
                final String key = "carters_spark_last_token";
                long last = tag.m_128454_(key);
                // Writing the token before applying the effects keeps later bursts of this use off
                // the same entity.
                if (last != useToken) {
                    tag.m_128356_(key, useToken);
                    MadnessEffect.applyOrIncrease(e);
                    e.m_7292_(new MobEffectInstance(Registration.SHOCK.get(), 60, 0, false, true, true));

                    MobEffectInstance after = e.m_21124_(Registration.MADNESS.get());
                    // MadnessEvents clears the lock set here at amplifier 2 once madness is gone.
                    if (after != null && after.m_19564_() >= 2) {
                        tag.m_128379_(lockKey, true);
                    }
                }
            }

            // An airborne row ends the cone, so rows past a gap are neither drawn nor applied.
            if (airborneRow) break;
        }
    }

}
