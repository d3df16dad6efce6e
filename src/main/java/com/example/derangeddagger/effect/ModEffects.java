/*
 * Holds the deferred register for the three effects. DerangedDagger.init attaches it to the mod
 * bus, and each RegistryObject's get() is only valid once registration has filled it.
 */
package com.example.derangeddagger.effect;

import com.ixvarel.IxvaRelMod;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry names below combine with the shared mod id, as in ixvarel:bleed.
 */
public class ModEffects {
    /**
     * Uses IxvaRelMod.MODID directly, which has the same value as DerangedDagger.MODID.
     */
    public static final DeferredRegister<MobEffect> REGISTER =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, IxvaRelMod.MODID);

    public static final RegistryObject<MobEffect> FERAL_FRENZY =
            REGISTER.register("feral_frenzy", FeralFrenzyEffect::new);

    public static final RegistryObject<MobEffect> BLEED =
            REGISTER.register("bleed", BleedEffect::new);

    public static final RegistryObject<MobEffect> FATIGUE =
            REGISTER.register("fatigue", FatigueEffect::new);
}
