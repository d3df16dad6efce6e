/*
 * Harmful status effect with colour 0xAA5522 and no behaviour beyond the base class.
 */
package com.obtalia.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BrokenEffect extends MobEffect {
    public BrokenEffect() {
        super(MobEffectCategory.HARMFUL, 0xAA5522);
    }
}
