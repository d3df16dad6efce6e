// Stand-in for Forge 47's LivingChangeTargetEvent (host, not the real code): posted when a mob picks a new target; the target may change, cancel keeps the old one.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    public interface ILivingTargetType {}

    public enum LivingTargetType implements ILivingTargetType { MOB_TARGET, BEHAVIOR_TARGET }

    private final ILivingTargetType targetType;
    private final LivingEntity originalTarget;
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget, ILivingTargetType targetType) {
        super(entity);
        this.originalTarget = newTarget;
        this.newTarget = newTarget;
        this.targetType = targetType;
    }

    @Nullable public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(@Nullable LivingEntity target) { this.newTarget = target; }
    @Nullable public LivingEntity getOriginalTarget() { return originalTarget; }
    public ILivingTargetType getTargetType() { return targetType; }
}
