// Stand-in for Minecraft 1.20.1's Skeleton (host, not the real code): a monster that targets the nearest player (it shoots nothing here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) { super(type, level); }

    /** 20 health, speed 0.25. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override public float m_20192_() { return 1.74f; }

    @Override
    protected void m_8099_() {
        f_21346_.m_25352_(2, new NearestPlayerTargetGoal(this));
    }
}
