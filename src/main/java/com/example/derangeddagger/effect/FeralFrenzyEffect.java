/*
 * A beneficial effect adding +0.10 MULTIPLY_TOTAL on Attributes.f_22279_. ClientEvents and
 * ClientOutlineRenderer check for it on the local player before sending missed attacks or drawing
 * outlines.
 */
package com.example.derangeddagger.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FeralFrenzyEffect extends MobEffect {
    private static final UUID SPEED_UUID = UUID.fromString("d5bcb0ce-0d19-4e5f-a3b4-2b5a51a35c42");

    public FeralFrenzyEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFAA33); // orange
        // During frenzy only: +10% speed
        this.m_19472_(Attributes.f_22279_, SPEED_UUID.toString(), 0.10D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
