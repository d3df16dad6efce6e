/*
 * Registers the slipstream and overclock mob effects under "ixvarel". The quantum instantiation
 * item reads SLIPSTREAM on a target to decide whether its release may teleport the user.
 */
package com.galrifen.instantiation.init;

import com.galrifen.instantiation.potion.OverclockMobEffect;
import com.galrifen.instantiation.potion.SlipstreamMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EffectInit {

	public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister
			.create(ForgeRegistries.MOB_EFFECTS, "ixvarel");

	public static final RegistryObject<MobEffect> SLIPSTREAM = EFFECTS.register("slipstream",
			() -> new SlipstreamMobEffect());

	public static final RegistryObject<MobEffect> OVERCLOCK = EFFECTS.register("overclock",
			() -> new OverclockMobEffect());

}
