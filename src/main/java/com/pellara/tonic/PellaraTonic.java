/*
 * Holds the mod id and wires the content together. init attaches the item and entity registers to
 * the mod event bus, addCreative puts both items into the tab being built, and the nested client
 * class registers the projectile's renderer. Nothing in this class subscribes init or addCreative,
 * so a caller must pass the bus and route the tab event to them.
 */
package com.pellara.tonic;

import com.pellara.tonic.client.PellaraTonicProjectileRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class PellaraTonic {
    public static final String MODID = "ixvarel";

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private PellaraTonic() {}

    public static void init(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
        ModEntityTypes.ENTITY_TYPES.register(modEventBus);
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        event.accept(ModItems.PELLARA_TONIC);
        event.accept(ModItems.PELLARA_ANTIDOTE);
    }

    @Mod.EventBusSubscriber(modid = PellaraTonic.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Calls get() on the entity entry, so this relies on the entity register attached in
            // init having been filled before renderers are registered.
            event.registerEntityRenderer(ModEntityTypes.PELLARA_TONIC_PROJECTILE.get(), PellaraTonicProjectileRenderer::new);
        }
    }
}
