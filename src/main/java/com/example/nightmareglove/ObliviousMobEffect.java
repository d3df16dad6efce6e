/*
 * Declares a neutral mob effect with colour 0xFFFFFF and no behaviour beyond MobEffect's.
 */
package com.example.nightmareglove;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ObliviousMobEffect extends MobEffect {
    public ObliviousMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFFFFFF);
    }
}
