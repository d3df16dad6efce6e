/*
 * A thrown projectile that, on its first hit, stops in place without gravity and becomes a
 * lingering cloud whose kind comes from its carried stack. Two synced flags, cloud phase and
 * antidote, drive both sides: each cloud-phase tick spawns particles, and where the level flag is
 * false it also applies effects and checks whether to discard. The tonic cloud gives three effects
 * to living entities in range other than its owner and ends at age 60. The antidote cloud waits 40
 * ticks, then gives one effect to everyone in range, owner included, until age 100. The phase,
 * kind and age are written to and read from the entity's saved tag.
 */
package com.pellara.tonic;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Vector3f;

public class PellaraTonicProjectile extends ThrowableItemProjectile {
    /**
     * This is the half-width of the cubic effect box and the largest particle distance, so a box
     * corner lies about 8.66 blocks from the centre (the square root of 75).
     */
    private static final float CLOUD_RADIUS = 5.0f;
    private static final int TONIC_CLOUD_DURATION_TICKS = 60;
    /**
     * Effects are re-added on every cloud tick with this duration, so they can outlast the cloud
     * by up to 40 ticks.
     */
    private static final int TONIC_EFFECT_LINGER_TICKS = 40;
    private static final int ANTIDOTE_DELAY_TICKS = 40;
    private static final int ANTIDOTE_ACTIVE_TICKS = 60;
    /**
     * At 40 + 60 = 100, this serves both as the age at which the antidote cloud is discarded and
     * as the length of the effect it gives.
     */
    private static final int ANTIDOTE_EFFECT_LINGER_TICKS = ANTIDOTE_DELAY_TICKS + ANTIDOTE_ACTIVE_TICKS;

    /**
     * These flags are synced so that particle spawning on the other side can see the phase and
     * kind that startCloud set.
     */
    private static final EntityDataAccessor<Boolean> CLOUD_PHASE = SynchedEntityData.m_135353_(PellaraTonicProjectile.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ANTIDOTE_CLOUD = SynchedEntityData.m_135353_(PellaraTonicProjectile.class, EntityDataSerializers.f_135035_);

    /**
     * The age is not synced, and cloudTick counts it on each side. The side that never runs
     * startCloud starts from 0 when it first sees the phase flag set.
     */
    private int cloudAge = 0;

    public PellaraTonicProjectile(EntityType<? extends PellaraTonicProjectile> type, Level level) {
        super(type, level);
    }

    public PellaraTonicProjectile(EntityType<? extends PellaraTonicProjectile> type, Level level, LivingEntity owner) {
        super(type, owner, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CLOUD_PHASE, false);
        this.f_19804_.m_135372_(ANTIDOTE_CLOUD, false);
    }

    @Override
    protected Item m_7881_() {
        // The default is the tonic, but the item class passes its own stack before spawning, and
        // startCloud reads that stack, so an antidote throw still forms an antidote cloud.
        return ModItems.PELLARA_TONIC.get();
    }

    @Override
    public void m_8119_() {
        // The parent tick runs first; once the cloud starts, velocity is zero and gravity is off,
        // so the cloud stays where it hit.
        super.m_8119_();
        if (isInCloudPhase()) {
            cloudTick();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().f_46443_) {
            startCloud();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            startCloud();
        }
    }

    private void startCloud() {
        // A hovering cloud can be hit again, and this guard keeps a later hit from resetting the
        // age or kind.
        if (isInCloudPhase()) return;

        Level level = this.m_9236_();
        cloudAge = 0;

        ItemStack stack = this.m_7846_();
        boolean isAntidote = stack.m_150930_(ModItems.PELLARA_ANTIDOTE.get());
        // The kind is set before the phase flag, so the first cloud tick already reads the right
        // kind.
        this.f_19804_.m_135381_(ANTIDOTE_CLOUD, isAntidote);
        this.f_19804_.m_135381_(CLOUD_PHASE, true);

        this.m_20334_(0, 0, 0);
        this.m_20242_(true);

        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 0.9f + level.f_46441_.m_188501_() * 0.2f);
    }

    private void cloudTick() {
        Level level = this.m_9236_();
        // The age is raised before effects, so a tonic cloud applies effects at ages 1 to 60 and
        // is discarded on the tick it reaches 60, giving 60 applications.
        cloudAge++;
        spawnCloudParticles();

        if (!level.f_46443_) {
            applyCloudEffects();
            if (!isAntidoteCloud() && cloudAge >= TONIC_CLOUD_DURATION_TICKS) {
                this.m_146870_();
            } else if (isAntidoteCloud() && cloudAge >= ANTIDOTE_EFFECT_LINGER_TICKS) {
                this.m_146870_();
            }
        }
    }

    private void spawnCloudParticles() {
        Level level = this.m_9236_();
        if (!isAntidoteCloud()) {
            // Twelve particles are placed each tick at a random angle and a uniform random
            // distance, which makes them denser near the centre than at the rim.
            for (int i = 0; i < 12; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0d;
                double dist = this.f_19796_.m_188500_() * CLOUD_RADIUS;
                double xOff = Math.cos(angle) * dist;
                double zOff = Math.sin(angle) * dist;
                level.m_7106_(ParticleTypes.f_123771_, this.m_20185_() + xOff, this.m_20186_() + 0.1d, this.m_20189_() + zOff, 0.0d, 0.01d, 0.0d);
            }
        } else {
            // This side uses its own age count to switch particle styles at 40, the same tick the
            // antidote begins to act.
            boolean activePhase = cloudAge >= ANTIDOTE_DELAY_TICKS;
            for (int i = 0; i < 12; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0d;
                double dist = this.f_19796_.m_188500_() * CLOUD_RADIUS;
                double xOff = Math.cos(angle) * dist;
                double zOff = Math.sin(angle) * dist;
                if (!activePhase) {
                    level.m_7106_(ParticleTypes.f_123796_, this.m_20185_() + xOff, this.m_20186_() + 0.1d, this.m_20189_() + zOff, 0.0d, 0.01d, 0.0d);
                } else {
                    // The dust colour is RGB (1, 1, 0), yellow, at scale 1, and marks the active
                    // antidote phase.
                    level.m_7106_(new DustParticleOptions(new Vector3f(1.0f, 1.0f, 0.0f), 1.0f), this.m_20185_() + xOff, this.m_20186_() + 0.1d, this.m_20189_() + zOff, 0.0d, 0.01d, 0.0d);
                }
            }
        }
    }

    private void applyCloudEffects() {
        Level level = this.m_9236_();
        Entity owner = this.m_19749_();
        // The box is 10 blocks on each side and centred on the projectile, so entities above and
        // below the cloud are caught as well.
        AABB area = new AABB(
                this.m_20185_() - CLOUD_RADIUS, this.m_20186_() - CLOUD_RADIUS, this.m_20189_() - CLOUD_RADIUS,
                this.m_20185_() + CLOUD_RADIUS, this.m_20186_() + CLOUD_RADIUS, this.m_20189_() + CLOUD_RADIUS);

        if (!isAntidoteCloud()) {
            // The tonic cloud affects everyone in range except its owner.
            for (LivingEntity target : level.m_45976_(LivingEntity.class, area)) {
                // The owner is matched by its m_20148_ value, and a null owner means no one is
                // skipped.
                if (target == null || !target.m_6084_() || (owner != null && target.m_20148_().equals(owner.m_20148_()))) {
                    continue;
                }
                // The first effect gets amplifier 1 and the other two get 0.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, TONIC_EFFECT_LINGER_TICKS, 1));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, TONIC_EFFECT_LINGER_TICKS, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, TONIC_EFFECT_LINGER_TICKS, 0));
            }
        } else {
            // Before age 40 the antidote cloud only shows particles.
            if (cloudAge < ANTIDOTE_DELAY_TICKS) return;
            for (LivingEntity target : level.m_45976_(LivingEntity.class, area)) {
                if (target == null || !target.m_6084_()) continue;
                // Unlike the tonic branch, the owner is not excluded here.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, ANTIDOTE_EFFECT_LINGER_TICKS, 1));
            }
        }
    }

    /**
     * The cloud's phase, kind and age are saved, so a reloaded cloud goes on and ends rather than
     * hovering without gravity.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("CloudPhase", isInCloudPhase());
        tag.m_128379_("AntidoteCloud", isAntidoteCloud());
        tag.m_128405_("CloudAge", cloudAge);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(CLOUD_PHASE, tag.m_128471_("CloudPhase"));
        this.f_19804_.m_135381_(ANTIDOTE_CLOUD, tag.m_128471_("AntidoteCloud"));
        // The age is restored together with both flags, so a reloaded antidote cloud keeps its
        // delay and its end at age 100.
        cloudAge = tag.m_128451_("CloudAge");
    }

    public boolean isInCloudPhase() {
        return this.f_19804_.m_135370_(CLOUD_PHASE);
    }

    private boolean isAntidoteCloud() {
        return this.f_19804_.m_135370_(ANTIDOTE_CLOUD);
    }
}
