/*
 * Defines a beneficial effect that raises two attributes by 30% each through total multipliers;
 * the code's own comment names them as movement speed and attack speed. The update hook is empty
 * and the tick check always returns false, so the effect works only through these modifiers.
 */
package com.galrifen.instantiation.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class OverclockMobEffect extends MobEffect {
    public OverclockMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x00FFA0); // neon green color
        // Boost movement speed and attack speed
        this.m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, "8a6b1d2a-8a1d-4e62-9bf6-13fb2d1a0f11", 0.3D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22283_, "4b6f6f2e-3a1f-4f04-8b1e-7a3e2f2c8a77", 0.3D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false; // no periodic tick
    }
}
