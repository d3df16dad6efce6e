// Stand-in for Minecraft 1.20.1's ItemRenderer (host, not the real code): counts and records the item draws it is asked for.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.FrameReport;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private long draws;

    /** renderStatic: an empty stack draws nothing; otherwise the draw is counted and recorded in the frame (with a hurt tint marked). */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        if (stack == null || stack.m_41619_()) return;
        // Nothing reaches the buffer here; the real method renders the item's model into it.
        draws++;
        FrameReport frame = FrameReport.current();
        if (frame != null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.getItem());
            frame.items.add((id == null ? "?" : id.toString()) + "@" + context + (OverlayTexture.isHurtTint(overlay) ? " hurt-tint" : ""));
        }
    }

    /** Item draws since start. */
    public long draws() { return draws; }
}
