/*
 * Gathers the mod's setup. init hooks each deferred register onto the mod event bus, addCreative
 * adds both items to a creative tab, and two nested subscribers give the decoy its attributes and,
 * on the client only, its renderer. Every RegistryObject used here resolves only after init has
 * run and Forge has fired the registry events.
 */
package com.obranor.phantasmstick;

import com.obranor.phantasmstick.client.DecoyRenderer;
import com.obranor.phantasmstick.content.DecoyEntity;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class PhantasmStick {
    /**
     * This is shared with the obtalia registries, so all of them write into one namespace.
     */
    public static final String MODID = "ixvarel";

    private PhantasmStick() {}

    /**
     * Call once with the mod bus before registration; the order of the four calls does not matter,
     * since Forge fires each registry's event on its own.
     */
    public static void init(IEventBus modEventBus) {
        ModBlocks.REGISTER.register(modEventBus);
        ModBlockEntities.REGISTER.register(modEventBus);
        ModEntities.REGISTER.register(modEventBus);
        ModItems.REGISTER.register(modEventBus);
    }

    /**
     * The event's tab is not checked, so both items go into whichever tab's event is passed in.
     */
    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        event.accept(ModItems.PHANTASM_STICK);
        event.accept(ModItems.MUD_SIGIL_ITEM);
    }

    @Mod.EventBusSubscriber(modid = PhantasmStick.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onAttributes(EntityAttributeCreationEvent event) {
            // A living entity type needs this attribute entry before the decoy can spawn.
            event.put(ModEntities.DECOY.get(), DecoyEntity.createAttributes().m_22265_());
        }
    }

    @Mod.EventBusSubscriber(modid = PhantasmStick.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.DECOY.get(), DecoyRenderer::new);
        }
    }
}
