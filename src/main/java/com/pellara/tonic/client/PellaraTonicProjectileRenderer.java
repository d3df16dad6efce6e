/*
 * Draws the tonic projectile like any thrown item but skips rendering entirely while
 * isInCloudPhase is true. The check runs on every render call, so the item shows again if the
 * projectile leaves that phase.
 */
package com.pellara.tonic.client;

import com.pellara.tonic.PellaraTonicProjectile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class PellaraTonicProjectileRenderer extends ThrownItemRenderer<PellaraTonicProjectile> {
    public PellaraTonicProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(PellaraTonicProjectile entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        if (entity.isInCloudPhase()) return; // hide while cloud active
        super.m_7392_(entity, yaw, partialTick, pose, buffer, light);
    }
}
