/*
 * Registers two items, tonic and antidote, from the same PellaraTonicItem class with identical
 * properties. The item and projectile tell them apart only by which of these two registry entries
 * a stack matches, so both entries must stay distinct objects.
 */
package com.pellara.tonic;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, PellaraTonic.MODID);

    public static final RegistryObject<Item> PELLARA_TONIC = ITEMS.register("pellara_tonic",
            () -> new PellaraTonicItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PELLARA_ANTIDOTE = ITEMS.register("pellara_antidote",
            () -> new PellaraTonicItem(new Item.Properties().m_41487_(1)));
}
