/*
 * Declares a beneficial effect with a fixed colour and no attribute modifiers or tick overrides of
 * its own.
 */
package com.galrifen.instantiation.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SlipstreamMobEffect extends MobEffect {
	public SlipstreamMobEffect(){
		super(
			MobEffectCategory.BENEFICIAL,
			0x00FF7F // Neon aqua-green
		);
	}
}
