// Stand-in for Minecraft 1.20.1's Creeper (host, not the real code): a monster that targets and walks to the nearest player (it does not explode here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    /** 20 health, speed 0.25. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override
    protected void m_8099_() {
        goalSelector.m_25352_(4, new ChaseTargetGoal(this, 1.0, false));
        f_21346_.m_25352_(1, new NearestPlayerTargetGoal(this));
    }
}
