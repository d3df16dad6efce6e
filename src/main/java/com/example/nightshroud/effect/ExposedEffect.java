/*
 * A harmful status effect with a fixed tint color and no behavior of its own.
 */
package com.example.nightshroud.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ExposedEffect extends MobEffect {

    public ExposedEffect() {
        super(MobEffectCategory.HARMFUL, 0xE0A030);
    }

}
