package com.obtalia.registry;

import com.obtalia.effect.BrokenEffect;
import com.obtalia.effect.UndetectableEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every effect here registers under the "ixvarel" namespace; EFFECTS must be registered on
 * the mod event bus or these objects never resolve.
 */
public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ixvarel");

    /**
     * Registry names are part of saved data, so renaming one orphans existing effect instances.
     */
    public static final RegistryObject<MobEffect> BROKEN = EFFECTS.register("broken", BrokenEffect::new);
    public static final RegistryObject<MobEffect> UNDETECTABLE = EFFECTS.register("undetectable", UndetectableEffect::new);
}
