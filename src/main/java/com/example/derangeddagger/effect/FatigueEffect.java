/*
 * A harmful effect carrying one modifier on Attributes.f_22279_: -0.50 with MULTIPLY_TOTAL, under
 * a fixed UUID string.
 */
package com.example.derangeddagger.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FatigueEffect extends MobEffect {
    /**
     * This differs from the UUID in FeralFrenzyEffect, so both modifiers can stack. For example,
     * 1.0 × 0.5 × 1.1 = 0.55.
     */
    private static final UUID SPEED_DEBUFF_UUID = UUID.fromString("f1a9c3a1-7b6b-4b0f-9b0c-6f2c5e8e3b33");

    public FatigueEffect() {
        super(MobEffectCategory.HARMFUL, 0x6A6A6A);
        this.m_19472_(
                Attributes.f_22279_,
                SPEED_DEBUFF_UUID.toString(),
                -0.50D, // 50% slower
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }
}
