// Stand-in for Minecraft 1.20.1's EntityModel (host, not the real code): a model drawn from its root part into a counting buffer.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) { this.root = root; }

    public ModelPart root() { return root; }

    /** setupAnim: poses the model for the entity (nothing to pose here). */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }

    /** renderToBuffer: draws the visible parts; returns the boxes drawn. */
    public int renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        // The real renderToBuffer is abstract and returns nothing; colour, light and overlay are
        // ignored here.
        return root.render(pose, consumer);
    }
}
