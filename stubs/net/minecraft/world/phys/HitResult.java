// Stand-in for Minecraft 1.20.1's HitResult (host, not the real code): where a ray or projectile hit, and what kind of thing.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        this.f_82445_ = location;
    }

    /** distanceTo(Entity): squared distance from the entity's position to the hit point. */
    public double m_82448_(Entity entity) {
        Vec3 p = entity.m_20182_();
        return f_82445_.m_82557_(p);
    }

    /** getType */
    public abstract Type m_6662_();

    /** getLocation */
    public Vec3 m_82450_() {
        return f_82445_;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
