package com.obranor.phantasmstick;

import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class PhantasmStick {
    /**
     * This is shared with the obtalia registries, so all of them write into one namespace.
     */
    public static final String MODID = "ixvarel";

    private PhantasmStick() {}

    /**
     * Order matters: blocks before block entities and items, which resolve blocks in their
     * suppliers.
     */
    public static void init(IEventBus modEventBus) {
        ModBlocks.REGISTER.register(modEventBus);
        ModBlockEntities.REGISTER.register(modEventBus);
        ModEntities.REGISTER.register(modEventBus);
        ModItems.REGISTER.register(modEventBus);
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        event.accept(ModItems.PHANTASM_STICK);
        event.accept(ModItems.MUD_SIGIL_ITEM);
    }
}
