package com.example.derangeddagger;

import com.ixvarel.IxvaRelMod;
import com.example.derangeddagger.item.DerangedDaggerItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> REGISTER =
            DeferredRegister.create(ForgeRegistries.ITEMS, IxvaRelMod.MODID);

    /**
     * Registered under the shared mod id, so the item id is ixvarel:deranged_dagger.
     */
    public static final RegistryObject<Item> DERANGED_DAGGER = REGISTER.register("deranged_dagger",
            () -> new DerangedDaggerItem(
                    Tiers.NETHERITE,
                    1,           // attack damage bonus
                    -1.5F,        // attack speed modifier
                    new Item.Properties()
            ));
}
