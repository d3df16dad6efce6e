/*
 * Static entry point that wires the mod into Forge. init attaches the common-setup listener and
 * the item, entity and effect deferred registers to the mod event bus. It also subscribes
 * CommonEvents to the game event bus and registers the common config file. addCreative puts two
 * items into a creative tab event it is given.
 */
package com.obtalia;

import com.obtalia.event.CommonEvents;
import com.obtalia.registry.ModEffects;
import com.obtalia.registry.ModEntities;
import com.obtalia.registry.ModItems;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

public class ObtaLia {

    /**
     * The same namespace string is used literally for the network channel name in NSNetwork.
     */
    public static final String MODID = "ixvarel";

    private static final Logger LOGGER = LogUtils.getLogger();
    public static final DeferredRegister<Item> ITEMS =
            ModItems.ITEMS;

    public static final RegistryObject<Item> FAZBEARS_FRIGHT =
            ModItems.FAZBEARS_FRIGHT;


    /**
     * The private constructor allows no instances; everything here is static.
     */
    private ObtaLia() { }

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(ObtaLia::commonSetup);
        // A deferred register only reaches the game registries once it is attached to the mod bus.
        // These calls must therefore run during mod construction, before registration events fire.
        ITEMS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(CommonEvents.class);

        // ── Config — loaded from config/ixvarel-fazbears-fright-common.toml ──
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON, Config.SPEC, "ixvarel-fazbears-fright-common.toml"
        );
    }

    private static void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Fazbear's Fright mod initializing");
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // FAZBEARS_FRIGHT is the same RegistryObject as ModItems.FAZBEARS_FRIGHT, aliased above.
        event.accept(FAZBEARS_FRIGHT);
        event.accept(ModItems.OUTLINE_AXE);
    }

}
