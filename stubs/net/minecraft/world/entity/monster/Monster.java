// Stand-in for Minecraft 1.20.1's Monster (host, not the real code): a hostile mob; its plain goals target the nearest player and walk to (and hit) it.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /** createMonsterAttributes: mob attributes plus attack damage. */
    public static AttributeSupplier.Builder createMonsterAttributes() {
        return Mob.m_21552_().add(Attributes.f_22281_);
    }

    /** Target goal: the nearest attackable player within follow range (4 blocks up/down). */
    protected static class NearestPlayerTargetGoal extends Goal {
        private final Mob mob;
        @Nullable private Player candidate;

        public NearestPlayerTargetGoal(Mob mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Flag.TARGET));
        }

        private double range() {
            AttributeInstance i = mob.m_21051_(Attributes.f_22277_);
            return i == null ? 16.0 : i.m_22135_();
        }

        private static boolean attackable(Player p) {
            return p.m_6084_() && !p.m_150110_().f_35937_ && !p.m_150110_().invulnerable;
        }

        @Override
        public boolean m_8036_() {
            double r = range();
            AABB box = mob.m_20191_().m_82377_(r, 4.0, r);
            // The search runs on every check and ignores line of sight, unlike Minecraft's
            // nearest-attackable-target goal as zombies use it, which by default tries about one
            // tick in ten and needs the player in sight.
            List<Player> players = mob.m_9236_().m_6443_(Player.class, box, p -> attackable(p) && p.m_20280_(mob) <= r * r);
            candidate = null;
            double best = Double.MAX_VALUE;
            for (Player p : players) {
                double d = p.m_20280_(mob);
                if (d < best) { best = d; candidate = p; }
            }
            return candidate != null;
        }

        @Override public void m_8056_() { mob.m_6710_(candidate); }

        @Override
        public boolean m_8045_() {
            LivingEntity t = mob.m_5448_();
            double r = range();
            return t != null && t.m_6084_() && (!(t instanceof Player p) || attackable(p)) && mob.m_20280_(t) <= r * r;
        }

        @Override
        public void m_8041_() {
            if (mob.m_5448_() == candidate) mob.m_6710_(null);
            candidate = null;
        }
    }

    /** Melee goal: walks to the target and, if it may hit, hits it every 20 ticks when in reach. */
    protected static class ChaseTargetGoal extends Goal {
        private final Mob mob;
        private final double speed;
        private final boolean hits;
        private int cooldown;

        public ChaseTargetGoal(Mob mob, double speed, boolean hits) {
            this.mob = mob;
            this.speed = speed;
            this.hits = hits;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override public boolean m_8036_() { LivingEntity t = mob.m_5448_(); return t != null && t.m_6084_(); }
        @Override public void m_8056_() { mob.m_21561_(true); cooldown = 0; }
        @Override public void m_8041_() { mob.m_21561_(false); mob.m_21573_().stop(); }

        @Override
        public void tick() {
            LivingEntity t = mob.m_5448_();
            if (t == null) return;
            mob.m_21573_().m_5624_(t, speed);
            if (cooldown > 0) cooldown--;
            double reach = mob.getBbWidth() * 2.0 * mob.getBbWidth() * 2.0 + t.getBbWidth();
            if (hits && cooldown == 0 && mob.m_20280_(t) <= reach + 1.0) {
                cooldown = 20;
                AttributeInstance dmg = mob.m_21051_(Attributes.f_22281_);
                // Damage goes straight to hurt with the attack-damage value, whereas Minecraft's
                // melee goal calls the mob's doHurtTarget, which also adds knockback, enchantment
                // bonuses and fire.
                t.m_6469_(mob.m_269291_().mobAttack(mob), dmg == null ? 0.0f : (float) dmg.m_22135_());
            }
        }
    }
}
