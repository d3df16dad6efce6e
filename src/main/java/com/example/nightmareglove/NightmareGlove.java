/*
 * Wires the mod's startup: init registers the block, effect and item deferred registers and a
 * common-setup listener on the mod bus, then puts an instance on the Forge bus for its
 * server-start and level-tick handlers. Each server level tick drives WaveManager and
 * DreamRiftManager in turn. A nested client-only subscriber sets the render layer for the
 * nightmare plate block, and addCreative offers both gloves to whichever creative tab event it
 * receives.
 */
package com.example.nightmareglove;

import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

/**
 * Sets up the Nightmare Glove registries and event listeners.
 */
public class NightmareGlove {
    /**
     * Also passed to the client subscriber annotation below, so the two must stay the same string.
     */
    public static final String MODID = "ixvarel";
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(NightmareGlove::commonSetup);

        // Register mod objects
        ModBlocks.BLOCKS.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        // Register for Forge events
        MinecraftForge.EVENT_BUS.register(new NightmareGlove());
    }

    private static void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Nightmare Glove: common setup");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Nightmare Glove: server starting");
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Once per server level tick: the waves slide on and touched rifts vanish.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            WaveManager.tick(level);
            DreamRiftManager.tick(level);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("Nightmare Glove: client setup");
            // enqueueWork moves the render-layer call from the parallel setup thread onto the main
            // thread.
            event.enqueueWork(() -> {
                ItemBlockRenderTypes.setRenderLayer(ModBlocks.NIGHTMARE_PLATE.get(), RenderType.m_110463_());
            });
        }
    }

    // Creative tab additions
    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        event.accept(ModItems.NIGHTMARE_GLOVE);
        event.accept(ModItems.NETHERITEMARE_GLOVE);
    }
}
