/*
 * Target goal that points a hostile or already-angry mob at the nearest decoy that accepts it. The
 * start check scans a box around the mob and stores the pick in chosenTarget. The start hook makes
 * that decoy the mob's target. The continue check holds it only while the decoy lives, stays
 * targeted and stays in reach, and the stop hook clears the field.
 */
package com.obranor.phantasmstick.content;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.AABB;

public class AggroDecoyTargetGoal extends Goal {
    private static final double DEFAULT_FOLLOW_RANGE = 16.0;

    private final Mob mob;
    private DecoyEntity chosenTarget;

    public AggroDecoyTargetGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    /**
     * Falls back to 16 when the mob has no instance of this attribute.
     */
    private double getFollowRange() {
        AttributeInstance inst = mob.m_21051_(Attributes.f_22277_);
        return inst != null ? inst.m_22135_() : DEFAULT_FOLLOW_RANGE;
    }

    private static boolean shouldAggro(UUID mobId, UUID decoyId) {
        long x = mobId.getLeastSignificantBits() ^ decoyId.getMostSignificantBits();
        long masked = x & 0x7FFFFFFFFFFFFFFFL;
        double frac = ((double) masked) / ((double) Long.MAX_VALUE);
        return frac < 0.5; // 50% chance per (mob, decoy) pair
    }

    private static final String IGNORE_DECOY_ID = "phantasmstick_ignore_decoy_id";

    @Override
    public boolean m_8036_() {
        // Runs only server-side on a live mob. Creepers never qualify and other monsters always
        // do. Neutral mobs qualify only while angry or already targeting something, and any other
        // mob only when it already has a target.
        if (mob.m_9236_().f_46443_) return false;
        if (!mob.m_6084_()) return false;
        if (mob instanceof Creeper) return false;
        boolean qualifies = false;
        if (mob instanceof Monster) {
            qualifies = true;
        } else if (mob instanceof NeutralMob neutral) {
            qualifies = neutral.m_6784_() > 0 || neutral.m_6120_() != null || mob.m_5448_() != null;
        } else {
            qualifies = mob.m_5448_() != null;
        }
        if (!qualifies) return false;
        double r = getFollowRange();
        // Example: with a range of 16 the box reaches 16 blocks out horizontally and 8 vertically
        // from the mob's bounding box.
        AABB box = mob.m_20191_().m_82377_(r, r / 2.0, r);
        List<DecoyEntity> decoys = mob.m_9236_().m_45976_(DecoyEntity.class, box);
        if (decoys.isEmpty()) return false;
        // Nearest first, so the first decoy that passes every check wins. A decoy's answer for a
        // given mob never changes, so a refused mob always moves on to the next decoy.
        decoys.sort(Comparator.comparingDouble(d -> d.m_20280_(mob)));
        UUID ignored = null;
        try {
            ignored = mob.getPersistentData().m_128403_(IGNORE_DECOY_ID) ? mob.getPersistentData().m_128342_(IGNORE_DECOY_ID) : null;
        } catch (Throwable ignoreNbt) {}
        for (DecoyEntity d : decoys) {
            if (!d.m_6084_()) continue;
            if (ignored != null && d.m_20148_().equals(ignored)) continue;
            if (!d.shouldAttractMob(mob.m_20148_())) continue;
            chosenTarget = d;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Example: with a range of 16 the goal continues out to 20 blocks, a squared distance of
        // 400; if the mob's target changes, the goal also ends.
        return chosenTarget != null && chosenTarget.m_6084_() && mob.m_5448_() == chosenTarget && mob.m_20280_(chosenTarget) <= Mth.m_144952_(getFollowRange() * 1.25);
    }

    @Override
    public void m_8056_() {
        if (chosenTarget != null) mob.m_6710_(chosenTarget);
    }

    @Override
    public void m_8041_() {
        chosenTarget = null;
    }
}
