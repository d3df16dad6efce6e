// Stand-in for Minecraft 1.20.1's MobEffectInstance (host, not the real code): an effect with duration, amplifier and flags on one entity.
package net.minecraft.world.effect;

/**
 * Holds one effect's duration, amplifier and display flags; update merges a reapplied instance,
 * tick counts down.
 */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }
    public MobEffect getEffect() { return effect; }
    /** getAmplifier */
    public int m_19564_() { return amplifier; }
    public int getAmplifier() { return amplifier; }
    public int getDuration() { return duration; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }

    /**
     * Unlike vanilla, no hidden weaker effect is kept, so a longer, lower-amplifier reapplication
     * is dropped, and flag changes apply only at equal or raised amplifier.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            if (changed || other.amplifier == amplifier) {
                ambient = other.ambient; visible = other.visible; showIcon = other.showIcon;
                changed = true;
            }
        }
        return changed;
    }

    /** Host-internal: one tick; runs applyEffectTick when due, counts down. False once used up. */
    public boolean tick(net.minecraft.world.entity.LivingEntity entity) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
