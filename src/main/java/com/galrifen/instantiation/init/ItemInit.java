/*
 * Registers the single quantum instantiation item under "ixvarel". BlockInit.addCreative reads
 * QUANTUM_INSTANTIATION, which resolves only once the registry has filled it.
 */
package com.galrifen.instantiation.init;

import com.galrifen.instantiation.items.QuantumInstantiationItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemInit {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ixvarel");

    public static final RegistryObject<Item> QUANTUM_INSTANTIATION =
            ITEMS.register("quantum_instantiation", 
                () -> new QuantumInstantiationItem());

}
