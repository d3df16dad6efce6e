// Stand-in for Minecraft 1.20.1's HumanoidModel (host, not the real code): head, hat, body, arms and legs parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike Minecraft, where HumanoidModel's setupAnim swings arms, legs and head, this stub inherits
 * an empty setupAnim, so its parts never move.
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head;
    /** hat */
    public final ModelPart f_102809_;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.f_102809_ = root.getChild("hat");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /** setAllVisible */
    public void setAllVisible(boolean visible) {
        head.f_104207_ = visible;
        f_102809_.f_104207_ = visible;
        body.f_104207_ = visible;
        rightArm.f_104207_ = visible;
        leftArm.f_104207_ = visible;
        rightLeg.f_104207_ = visible;
        leftLeg.f_104207_ = visible;
    }
}
