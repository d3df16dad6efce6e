// Stand-in for Minecraft 1.20.1's Projectile (host, not the real code): an entity with an owner that is shot and reacts to hits.
package net.minecraft.world.entity.projectile;

import java.util.Random;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private static final Random SPREAD = new Random();
    @Nullable private UUID ownerUUID;
    private int ownerId = -1;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.ownerId = owner == null ? -1 : owner.m_19879_();
    }

    /** getOwner (nullable): the cached owner, else looked up by UUID (server) or id (client). */
    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel sl) {
            cachedOwner = sl.m_8791_(ownerUUID);
            return cachedOwner;
        }
        if (ownerId >= 0 && m_9236_().f_46443_) {
            cachedOwner = m_9236_().m_6815_(ownerId);
            return cachedOwner;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) return true;
        AABB b = m_20191_(), o = owner.m_20191_();
        Vec3 m = m_20184_();
        double x0 = b.f_82288_ + Math.min(0, m.f_82479_) - 1, x1 = b.f_82291_ + Math.max(0, m.f_82479_) + 1;
        double y0 = b.f_82289_ + Math.min(0, m.f_82480_) - 1, y1 = b.f_82292_ + Math.max(0, m.f_82480_) + 1;
        double z0 = b.f_82290_ + Math.min(0, m.f_82481_) - 1, z1 = b.f_82293_ + Math.max(0, m.f_82481_) + 1;
        // Only the owner's own box counts, unlike Minecraft, where any pickable entity in the
        // expanded box that shares the owner's root vehicle means the projectile has not yet left.
        return !(o.f_82291_ > x0 && o.f_82288_ < x1 && o.f_82292_ > y0 && o.f_82289_ < y1 && o.f_82293_ > z0 && o.f_82290_ < z1);
    }

    /** Whether the projectile may hit the entity (pickable, alive, not its owner until it has left the owner). */
    protected boolean canHitEntity(Entity e) {
        if (!e.canBeHitByProjectile()) return false;
        Entity owner = m_19749_();
        // Only the owner itself is spared, whereas Minecraft also spares every entity riding in
        // the same root vehicle as the owner until the projectile has left.
        return owner == null || leftOwner || e != owner;
    }

    /** shoot along a direction with a velocity and a small random spread. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        // A direction shorter than 1.0E-7 returns with motion and rotation untouched, whereas
        // Minecraft normalizes it to zero and still sets a motion of spread times velocity.
        if (len < 1.0E-7) return;
        // The spread comes from one static Random shared by all projectiles, not from the entity's
        // own random source as in Minecraft.
        Vec3 v = new Vec3(x / len + SPREAD.nextGaussian() * 0.0075 * inaccuracy,
                y / len + SPREAD.nextGaussian() * 0.0075 * inaccuracy,
                z / len + SPREAD.nextGaussian() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(v);
        updateRotationFromMotion();
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    /** shootFromRotation: shoot where the rotation points, plus the shooter's motion (not its vertical motion on the ground). */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double rx = Math.toRadians(xRot), ry = Math.toRadians(yRot), rr = Math.toRadians(xRot + roll);
        double dx = -Math.sin(ry) * Math.cos(rx);
        double dy = -Math.sin(rr);
        double dz = Math.cos(ry) * Math.cos(rx);
        shoot(dx, dy, dz, velocity, inaccuracy);
        Vec3 sm = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sm.f_82479_, shooter.onGround() ? 0.0 : sm.f_82480_, sm.f_82481_));
    }

    protected void updateRotationFromMotion() {
        Vec3 v = m_20184_();
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        if (v.m_82556_() < 1.0E-12) return;
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, h)));
    }

    /** onHit: dispatches to onHitEntity / onHitBlock. */
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) result);
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {}
    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {}

    @Override protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("LeftOwner", leftOwner);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) { ownerUUID = tag.m_128342_("Owner"); cachedOwner = null; }
        leftOwner = tag.m_128471_("LeftOwner");
    }

    @Override
    public void syncFrom(Entity server) {
        super.syncFrom(server);
        if (server instanceof Projectile p) {
            Entity o = p.m_19749_();
            this.ownerUUID = p.ownerUUID;
            this.ownerId = o != null ? o.m_19879_() : p.ownerId;
            this.cachedOwner = null;
            this.leftOwner = p.leftOwner;
        }
    }
}
