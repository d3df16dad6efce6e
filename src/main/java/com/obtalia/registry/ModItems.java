/*
 * Registers two items in the "ixvarel" item register; their ids must stay apart from
 * phantasm_stick and mud_sigil, which use the same namespace.
 */
package com.obtalia.registry;

import com.obtalia.item.AxeOutlineItem;
import com.obtalia.item.ObtaLiaAxe;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ixvarel");

    /**
     * Built on the diamond tier with default properties.
     */
    public static final RegistryObject<Item> FAZBEARS_FRIGHT = ITEMS.register("fazbears_fright", () -> new ObtaLiaAxe(Tiers.DIAMOND, new Item.Properties()));
    /**
     * Its id is the first item's id with "_outline" appended.
     */
    public static final RegistryObject<Item> OUTLINE_AXE = ITEMS.register("fazbears_fright_outline", () -> new AxeOutlineItem(new Item.Properties()));
}
