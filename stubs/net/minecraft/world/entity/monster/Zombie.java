// Stand-in for Minecraft 1.20.1's Zombie (host, not the real code): a monster that targets the nearest player and hits it.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    /** 20 health, follow range 35, speed 0.23, attack 3, armour 2. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 2.0);
    }

    @Override public float m_20192_() { return 1.74f; }

    @Override
    protected void m_8099_() {
        goalSelector.m_25352_(2, new ChaseTargetGoal(this, 1.0, true));
        f_21346_.m_25352_(2, new NearestPlayerTargetGoal(this));
    }
}
