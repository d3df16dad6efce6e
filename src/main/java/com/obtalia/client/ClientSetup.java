/*
 * On the client mod bus, registers renderers for the three mod entity types during client setup.
 * The thrown axe uses ThrownAxeRenderer. The AoE zone and remnant get anonymous renderers with
 * empty draw methods, so they exist in the world but draw nothing. All registration happens inside
 * the setup event's queued work.
 */
package com.obtalia.client;

import com.obtalia.client.render.ThrownAxeRenderer;
import com.obtalia.entity.AoeZoneEntity;
import com.obtalia.entity.RemnantEntity;
import com.obtalia.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps this class from being loaded on a dedicated server, where the renderer classes
 * it references do not exist.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // Setup events can run in parallel across mods, so renderer registration is deferred to
        // the main thread.
        event.enqueueWork(() -> {
            EntityRenderers.m_174036_(ModEntities.THROWN_AXE.get(), ThrownAxeRenderer::new);

            // Invisible renderer for AoE zone
            EntityRenderers.m_174036_(ModEntities.AOE_ZONE.get(),
                    (EntityRendererProvider<AoeZoneEntity>) ctx -> new EntityRenderer<>(ctx) {
                        @Override
                        public void m_7392_(AoeZoneEntity e, float yaw, float partial, PoseStack poseStack, MultiBufferSource buffer, int light) {}
                        @Override
                        public ResourceLocation m_5478_ (AoeZoneEntity e) { return null; }
                    });

            // Invisible renderer for remnant
            EntityRenderers.m_174036_(ModEntities.REMNANT.get(),
                    (EntityRendererProvider<RemnantEntity>) ctx -> new EntityRenderer<>(ctx) {
                        @Override
                        public void m_7392_(RemnantEntity e, float yaw, float partial, PoseStack poseStack, MultiBufferSource buffer, int light) {}
                        @Override
                        public ResourceLocation m_5478_ (RemnantEntity e) { return null; }
                    });
        });
    }
}
