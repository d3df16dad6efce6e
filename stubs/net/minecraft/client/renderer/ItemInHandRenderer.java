// Stand-in for Minecraft 1.20.1's ItemInHandRenderer (host, not the real code): draws held items through the ItemRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

    /** renderItem: a held item of the entity. */
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (stack.m_41619_()) return;
        // leftHand is ignored here; the real method passes it on.
        itemRenderer.m_269128_(stack, context, light, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_() + context.ordinal());
    }
}
