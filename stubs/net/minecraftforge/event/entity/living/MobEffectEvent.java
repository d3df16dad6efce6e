// Stand-in for Forge 47's MobEffectEvent (host, not the real code): events when effects are added, removed, expire or are checked.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class MobEffectEvent extends LivingEvent {
    @Nullable protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, @Nullable MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    @Nullable public MobEffectInstance getEffectInstance() { return effectInstance; }

    /** Posted before an effect is removed by removeEffect; cancel keeps it. */
    @Cancelable
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;

        public Remove(LivingEntity living, MobEffect effect) {
            super(living, living.m_21124_(effect));
            this.effect = effect;
        }

        public Remove(LivingEntity living, MobEffectInstance instance) {
            super(living, instance);
            this.effect = instance.m_19544_();
        }

        public MobEffect getEffect() { return effect; }
    }

    /** Posted when an effect is checked against an entity; DENY refuses it. */
    @Event.HasResult
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity living, MobEffectInstance instance) { super(living, instance); }
    }

    /** Posted when an effect is added or re-applied (before the entity's effects change). */
    public static class Added extends MobEffectEvent {
        @Nullable private final MobEffectInstance oldEffectInstance;
        @Nullable private final Entity source;

        public Added(LivingEntity living, @Nullable MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, @Nullable Entity source) {
            super(living, newEffectInstance);
            this.oldEffectInstance = oldEffectInstance;
            this.source = source;
        }

        @Nullable public MobEffectInstance getOldEffectInstance() { return oldEffectInstance; }
        @Nullable public Entity getEffectSource() { return source; }
    }

    /** Posted when an effect runs out. */
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance instance) { super(living, instance); }
    }
}
