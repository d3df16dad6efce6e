/*
 * Declares the NIGHT_SHROUD and EXPOSED effects under the "ixvarel" namespace. Their
 * RegistryObjects only resolve after REGISTER is attached in NightShroud.init.
 */
package com.example.nightshroud;

import com.example.nightshroud.effect.ExposedEffect;
import com.example.nightshroud.effect.NightShroudEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
   public static final DeferredRegister<MobEffect> REGISTER = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ixvarel");
   /**
    * ClientEvents matches the key ixvarel:night_shroud, so this name and namespace must stay in
    * step with it.
    */
   public static final RegistryObject<MobEffect> NIGHT_SHROUD = REGISTER.register("night_shroud", NightShroudEffect::new);
   public static final RegistryObject<MobEffect> EXPOSED = REGISTER.register("exposed", ExposedEffect::new);
}
