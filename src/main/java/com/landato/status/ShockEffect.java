/*
 * Declares the harmful shock effect; its jump block and sparks come from ShockEvents.
 */
package com.landato.status;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ShockEffect extends MobEffect {
    public ShockEffect() { super(MobEffectCategory.HARMFUL, 0xE5C100); }
}
