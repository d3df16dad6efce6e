// Stand-in for Minecraft 1.20.1's ProjectileUtil (host, not the real code): finds what a moving projectile hits along its path.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 where = null;
        for (Entity e : level.m_6249_(projectile, box, filter)) {
            AABB b = e.m_20191_();
            Optional<Vec3> p = clip(b.f_82288_ - 0.3, b.f_82289_ - 0.3, b.f_82290_ - 0.3, b.f_82291_ + 0.3, b.f_82292_ + 0.3, b.f_82293_ + 0.3, from, to);
            if (p.isPresent()) {
                double d = from.m_82557_(p.get());
                if (d < best) { best = d; hit = e; where = p.get(); }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, where);
    }

    /** The first hit along the projectile's motion this tick: a block (level.clip), else an entity, else a miss. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 motion = projectile.m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult result = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (result.m_6662_() != HitResult.Type.MISS) to = result.m_82450_();
        AABB b = projectile.m_20191_();
        AABB search = new AABB(b.f_82288_ + Math.min(0, motion.f_82479_) - 1, b.f_82289_ + Math.min(0, motion.f_82480_) - 1, b.f_82290_ + Math.min(0, motion.f_82481_) - 1,
                b.f_82291_ + Math.max(0, motion.f_82479_) + 1, b.f_82292_ + Math.max(0, motion.f_82480_) + 1, b.f_82293_ + Math.max(0, motion.f_82481_) + 1);
        EntityHitResult eh = m_37304_(level, projectile, from, to, search, filter);
        return eh != null ? eh : result;
    }

    /** Where the segment from→to enters the box (empty if it starts inside or misses). */
    static Optional<Vec3> clip(double x0, double y0, double z0, double x1, double y1, double z1, Vec3 from, Vec3 to) {
        double[] lo = {x0, y0, z0}, hi = {x1, y1, z1};
        double[] f = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - f[0], to.f_82480_ - f[1], to.f_82481_ - f[2]};
        double tEnter = 0.0, tExit = 1.0;
        boolean entered = false;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1e-12) {
                if (f[a] < lo[a] || f[a] > hi[a]) return Optional.empty();
                continue;
            }
            double t1 = (lo[a] - f[a]) / d[a], t2 = (hi[a] - f[a]) / d[a];
            double tn = Math.min(t1, t2), tf = Math.max(t1, t2);
            if (tn > tEnter) { tEnter = tn; entered = true; }
            if (tf < tExit) tExit = tf;
            if (tEnter > tExit) return Optional.empty();
        }
        if (!entered) return Optional.empty();
        return Optional.of(new Vec3(f[0] + d[0] * tEnter, f[1] + d[1] * tEnter, f[2] + d[2] * tEnter));
    }
}
