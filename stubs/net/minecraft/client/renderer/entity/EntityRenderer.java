// Stand-in for Minecraft 1.20.1's EntityRenderer (host, not the real code): base renderer; its render posts Forge's RenderNameTagEvent and "draws" the name tag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.FrameReport;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
    }

    /** render: the base part handles the name tag (RenderNameTagEvent: DENY hides it, ALLOW forces it). */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_7755_(), this, poseStack, buffer, packedLight, partialTick);
        MinecraftForge.EVENT_BUS.post(event);
        FrameReport frame = FrameReport.current();
        if (event.getResult() == Event.Result.DENY) {
            if (frame != null) frame.tagsHidden.add(entity.m_19879_());
        } else if (event.getResult() == Event.Result.ALLOW || shouldShowName(entity)) {
            if (frame != null) frame.tagsShown.add(entity.m_19879_());
        }
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** shouldShowName: here players other than the camera entity that are not invisible. */
    protected boolean shouldShowName(T entity) {
        // The real base instead shows an entity whose name is set to always show, or a
        // custom-named one under the crosshair.
        return entity instanceof Player && entity != Minecraft.m_91087_().m_91288_() && !entity.isInvisible();
    }
}
