// Stand-in for Minecraft 1.20.1's LivingEntityRenderer (host, not the real code): posts RenderLivingEvent.Pre/Post and draws the model and layers into the counting buffers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.FrameReport;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    /** model */
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.shadowRadius = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    /** getModel */
    @Override
    public M m_7200_() { return f_115290_; }

    public List<RenderLayer<T, M>> layers() { return layers; }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffer, packedLight))) {
            FrameReport frame = FrameReport.current();
            if (frame != null) frame.hide(entity.m_19879_(), "RenderLivingEvent.Pre");
            return;
        }
        FrameReport frame = FrameReport.current();
        if (frame != null) frame.textures.put(entity.m_19879_(), String.valueOf(m_5478_(entity)));
        poseStack.m_85836_();
        float age = entity.f_19797_ + partialTick;
        // Limb swing, swing amount and head yaw are fixed at 0 here, and no body rotation, flip or
        // scale is applied; Minecraft computes these from the entity's movement and rotation.
        f_115290_.setupAnim(entity, 0.0F, 0.0F, age, 0.0F, entity.m_146909_());
        if (!entity.isInvisible()) {
            // Overlay 0 and a texture-less render type are passed here; Minecraft passes the
            // entity's hurt or white overlay and a render type built from its texture.
            f_115290_.renderToBuffer(poseStack, buffer.m_6299_(RenderType.entity()), packedLight, 0, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, age, 0.0F, entity.m_146909_());
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffer, packedLight));
    }
}
