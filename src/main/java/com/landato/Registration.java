/*
 * Holds the deferred registers for items and mob effects under the "ixvarel" namespace, plus
 * handles for the spark item and the madness and shock effects. The RegistryObject handles resolve
 * only after init attaches both registers to the mod bus and registration has run. For that
 * reason, the other classes call get() on them inside methods at use time, never in static
 * initialisers.
 */
package com.landato;

import com.landato.item.CartersSparkItem;
import com.landato.status.MadnessEffect;
import com.landato.status.ShockEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class Registration {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ixvarel");
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ixvarel");

    public static final RegistryObject<Item> CARTERS_SPARK = ITEMS.register("carters_spark", () -> new CartersSparkItem(new Item.Properties()));

    public static final RegistryObject<MobEffect> MADNESS = EFFECTS.register("madness", MadnessEffect::new);
    public static final RegistryObject<MobEffect> SHOCK = EFFECTS.register("shock", ShockEffect::new);

    public static void init(IEventBus bus) {
        ITEMS.register(bus);
        EFFECTS.register(bus);
    }
}
