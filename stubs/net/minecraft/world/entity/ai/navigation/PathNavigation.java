// Stand-in for Minecraft 1.20.1's PathNavigation (host, not the real code): walks its mob straight toward a target over ticks (no path finding).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Entity targetEntity;
    @Nullable private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** moveTo(entity, speed): walk toward the entity until close to it. */
    public boolean m_5624_(Entity entity, double speed) {
        // Accepts any target that is not removed and walks straight at it, where Minecraft returns
        // false when it finds no path to the entity.
        if (entity == null || entity.m_213877_()) return false;
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speed;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public void stop() {
        targetEntity = null;
        targetPos = null;
        mob.setWalk(0, 0);
    }

    public boolean isDone() { return targetEntity == null && targetPos == null; }
    @Nullable public Entity getTargetEntity() { return targetEntity; }

    /** One tick: set the mob's walk toward the goal at movement speed × modifier blocks per tick, facing it. */
    public void tick() {
        Vec3 goal;
        double stopAt;
        if (targetEntity != null) {
            if (targetEntity.m_213877_() || targetEntity.m_9236_() != mob.m_9236_()) { stop(); return; }
            goal = targetEntity.m_20182_();
            stopAt = (mob.getBbWidth() + targetEntity.getBbWidth()) / 2.0 + 0.3;
        } else if (targetPos != null) {
            goal = targetPos;
            stopAt = 0.5;
        } else {
            return;
        }
        double dx = goal.f_82479_ - mob.m_20185_(), dz = goal.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= stopAt) { stop(); return; }
        double speed = mob.m_21051_(Attributes.f_22279_) == null ? 0.0 : mob.m_21051_(Attributes.f_22279_).m_22135_() * speedModifier;
        double step = Math.min(speed, dist - stopAt);
        mob.setWalk(dx / dist * step, dz / dist * step);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
        mob.f_20885_ = yaw;
        if (mob.horizontalCollision() && mob.onGround()) mob.m_6862_(true);
        else mob.m_6862_(false);
    }
}
