/*
 * Registers the single NIGHT_SHROUD item, built by NightShroudKnifeItem. ForgeEvents puts the 400
 * on it, and NightShroud.addCreative lists it.
 */
package com.example.nightshroud;

import com.example.nightshroud.item.NightShroudKnifeItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
   public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, "ixvarel");
   public static final RegistryObject<Item> NIGHT_SHROUD = REGISTER.register("night_shroud", NightShroudKnifeItem::new);
}
