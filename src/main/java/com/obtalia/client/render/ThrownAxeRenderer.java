/*
 * Draws a ThrownAxeEntity as an item model instead of a texture. The pose is turned by the
 * entity's render yaw and pitch, which come from its motion in flight or from synced cached angles
 * once it is embedded. A flying axe then gets a time-based spin, and an embedded one gets a 1.2
 * scale instead. The stack from getItemForRender is drawn with the FIXED display context at the
 * entity's packed light.
 */
package com.obtalia.client.render;

import com.obtalia.entity.ThrownAxeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ThrownAxeRenderer extends EntityRenderer<ThrownAxeEntity> {
    public ThrownAxeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ThrownAxeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Transforms apply in this order: negated yaw turn, pitch turn, then spin or scale, so the
        // spin acts on the already-turned model.
        poseStack.m_85836_();
        float yaw = entity.getRenderYaw(partialTicks);
        float pitch = entity.getRenderPitch(partialTicks);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        if (!entity.isEmbedded()) {
            // The spin grows by 40 per tick and is smoothed by partialTicks, e.g. f_19797_ 10 with
            // partialTicks 0.5 gives 420.
            float time = (entity.f_19797_ + partialTicks) * 40.0F;
            poseStack.m_252781_(Axis.f_252403_.m_252977_(time));
        } else {
            // Slightly larger when stuck
            poseStack.m_85841_(1.2f, 1.2f, 1.2f);
        }

        ItemStack stack = entity.getItemForRender();
        // Light comes from the entity's packed light; no overlay (no hurt tint) and seed 0.
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), 0);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ThrownAxeEntity entity) {
        return null; // not used because we render an ItemStack
    }
}
