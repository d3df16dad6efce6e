/*
 * Defines the single ixvarel:killer_items creative tab through a deferred register that IxvaRelMod
 * attaches to the mod bus. Its builder adds no entries itself; they arrive through IxvaRelMod's
 * event handling.
 */
package com.ixvarel;

import com.landato.Registration;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, IxvaRelMod.MODID);

    /**
     * The icon lambda runs Registration.CARTERS_SPARK.get() only when the supplier is called, not
     * when this class loads.
     */
    public static final RegistryObject<CreativeModeTab> KILLER_ITEMS_TAB =
            TABS.register("killer_items", () ->
                    CreativeModeTab.builder()
                            .m_257941_(Component.m_237115_("itemGroup.ixvarel.killer_items"))
                            .m_257737_(() -> new ItemStack(Registration.CARTERS_SPARK.get()))
                            .m_257501_((params, output) -> {
                                // Items will be added via addCreative hooks
                            })
                            .m_257652_()
            );

    private ModCreativeTabs() {}
}
