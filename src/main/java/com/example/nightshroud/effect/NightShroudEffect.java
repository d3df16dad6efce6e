/*
 * A beneficial status effect that, while active, attaches one attribute modifier to its holder,
 * keyed by a fixed UUID string.
 */
package com.example.nightshroud.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Caster-side buff. Also slows the caster by roughly two thirds.
 */
public class NightShroudEffect extends MobEffect {
    private static final UUID MOVE_SPEED_UUID =
            UUID.fromString("a8f4a2f6-1d2b-4d38-9d5c-3c3b3c07b6e1");

    public NightShroudEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x1A1A2E);
        // MULTIPLY_TOTAL scales the final attribute value by (1 + amount), so -0.6666 leaves
        // 0.3334 of it; for example, 0.1 becomes about 0.0333.
        this.m_19472_(Attributes.f_22279_,
                MOVE_SPEED_UUID.toString(),
                -0.6666, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

}
