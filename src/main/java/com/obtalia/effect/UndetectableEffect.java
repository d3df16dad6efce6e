/*
 * Beneficial status effect with colour 0xEEEEEE; RemnantEntity removes it from its owner on touch.
 */
package com.obtalia.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class UndetectableEffect extends MobEffect {
    public UndetectableEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xEEEEEE);
    }
}
