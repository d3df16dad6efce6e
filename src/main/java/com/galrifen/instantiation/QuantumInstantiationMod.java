/*
 * Sets up the mod: init attaches the item, block, block-item and effect registers to the given mod
 * event bus and then starts the network handler, and addCreative offers the instantiation item to
 * creative tabs.
 */
package com.galrifen.instantiation;

import com.galrifen.instantiation.init.BlockInit;
import com.galrifen.instantiation.init.EffectInit;
import com.galrifen.instantiation.init.ItemInit;
import com.galrifen.instantiation.network.NetworkHandler;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class QuantumInstantiationMod {
    public static final String MODID = "ixvarel";

    private QuantumInstantiationMod() {}

    /**
     * Expects the mod event bus; the registers are attached before NetworkHandler.init runs.
     */
    public static void init(IEventBus modEventBus) {
        // Register items and blocks
        ItemInit.ITEMS.register(modEventBus);
        BlockInit.BLOCKS.register(modEventBus);
        BlockInit.ITEMS.register(modEventBus);
        
        // Register mob effects
        EffectInit.EFFECTS.register(modEventBus);

        // Register network handler
        NetworkHandler.init();
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // No tab is checked, so the item is offered to every tab this event is raised for.
        event.accept(ItemInit.QUANTUM_INSTANTIATION);
    }
}
