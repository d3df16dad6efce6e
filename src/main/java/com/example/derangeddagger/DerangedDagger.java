/*
 * Entry hooks for the dagger feature, called from IxvaRelMod: init attaches the item and effect
 * registers to the mod bus and sets up networking, and addCreative adds the dagger to the tab
 * event it receives.
 */
package com.example.derangeddagger;

import com.example.derangeddagger.effect.ModEffects;
import com.example.derangeddagger.network.ModNetwork;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class DerangedDagger {
    /**
     * Same value as IxvaRelMod.MODID, so this feature's content lives in the shared
     * namespace.
     */
    public static final String MODID = "ixvarel";

    private DerangedDagger() {}

    public static void init(IEventBus bus) {
        ModItems.REGISTER.register(bus);
        ModEffects.REGISTER.register(bus);
        ModNetwork.init();
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // IxvaRelMod calls this only for the killer_items tab event.
        event.accept(ModItems.DERANGED_DAGGER);
    }
}
