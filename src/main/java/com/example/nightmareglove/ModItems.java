package com.example.nightmareglove;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Both gloves stack to one. The Netheritemare Glove is its own class, not the plain glove with
     * more damage.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, NightmareGlove.MODID);

    /**
     * 7 attack damage and 1.6 attack speed in the main hand.
     */
    public static final RegistryObject<Item> NIGHTMARE_GLOVE = ITEMS.register("nightmare_glove",
            () -> new NightmareGloveItem(new Item.Properties().m_41487_(1), 7.0, 1.6));

    /**
     * 8 attack damage and 1.6 attack speed in the main hand.
     */
    public static final RegistryObject<Item> NETHERITEMARE_GLOVE = ITEMS.register("netheritemare_glove",
            () -> new NetheritemareGloveItem(new Item.Properties().m_41487_(1), 8.0, 1.6));
}
