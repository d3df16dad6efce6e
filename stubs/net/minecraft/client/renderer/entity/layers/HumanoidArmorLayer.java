// Stand-in for Minecraft 1.20.1's HumanoidArmorLayer (host, not the real code): draws the armor models' parts for each filled armor slot.
package net.minecraft.client.renderer.entity.layers;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;
    private final ModelManager modelManager;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        this.modelManager = modelManager;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        piece(poseStack, buffer, entity, EquipmentSlot.CHEST, outerModel);
        piece(poseStack, buffer, entity, EquipmentSlot.LEGS, innerModel);
        piece(poseStack, buffer, entity, EquipmentSlot.FEET, outerModel);
        piece(poseStack, buffer, entity, EquipmentSlot.HEAD, outerModel);
    }

    private void piece(PoseStack poseStack, MultiBufferSource buffer, T entity, EquipmentSlot slot, A model) {
        // Any non-empty stack draws here; Minecraft draws only an ArmorItem meant for this slot,
        // with its texture, dye, trim and glint.
        if (entity.m_6844_(slot).m_41619_()) return;
        VertexConsumer consumer = buffer.m_6299_(RenderType.entity());
        // The parent model's pose is not copied onto the armor model first, as Minecraft does.
        for (ModelPart part : parts(slot, model)) part.render(poseStack, consumer);
    }

    private List<ModelPart> parts(EquipmentSlot slot, A m) {
        return switch (slot) {
            case HEAD -> List.of(m.head, m.f_102809_);
            case CHEST -> List.of(m.body, m.rightArm, m.leftArm);
            case LEGS -> List.of(m.body, m.rightLeg, m.leftLeg);
            case FEET -> List.of(m.rightLeg, m.leftLeg);
            default -> List.of();
        };
    }
}
