// Stand-in for Minecraft 1.20.1's ThrowableProjectile (host, not the real code): flies by its motion with drag and its gravity, hitting blocks and entities on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    /** Starts at the shooter's eyes (0.1 lower), owned by it. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        setOwner(shooter);
    }

    /** getGravity: downward speed added per tick. */
    protected float m_7139_() { return 0.03f; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_20184_().m_82556_() > 1.0E-12) {
            HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
            if (hit.m_6662_() != HitResult.Type.MISS && !m_213877_()) m_6532_(hit);
        }
        Vec3 v = m_20184_();
        Vec3 pos = m_20182_().m_82549_(v);
        updateRotationFromMotion();
        // In water the game slows the projectile by 0.8 per tick. This stub always uses 0.99.
        Vec3 nv = v.m_82490_(0.99);
        if (!isNoGravity()) nv = nv.m_82520_(0.0, -m_7139_(), 0.0);
        m_20256_(nv);
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }
}
