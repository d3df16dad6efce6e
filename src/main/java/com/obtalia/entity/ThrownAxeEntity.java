/*
 * Projectile for a thrown axe that either sticks in a living target or lodges in a block. An
 * entity hit deals 9 damage and applies BROKEN. It marks the owner's held OUTLINE_AXE stack and
 * then follows the target at a fixed offset. A block hit spawns an AoeZoneEntity and pins the axe
 * just off the hit face. The server writes stuck state and orientation into synced data, which the
 * client copies into plain fields each tick for ThrownAxeRenderer. Only the entity-stuck state has
 * a 600-tick despawn timer.
 */
package com.obtalia.entity;

import com.obtalia.registry.ModEffects;
import com.obtalia.registry.ModEntities;
import com.obtalia.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class ThrownAxeEntity extends ThrowableItemProjectile {
    /**
     * Two flags and two floats, given defaults in m_8097_ and set by the server whenever the axe
     * sticks.
     */
    private static final EntityDataAccessor<Boolean> DATA_STUCK_BLOCK = SynchedEntityData.m_135353_(ThrownAxeEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_STUCK_ENTITY = SynchedEntityData.m_135353_(ThrownAxeEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> DATA_CACHED_YAW = SynchedEntityData.m_135353_(ThrownAxeEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_CACHED_PITCH = SynchedEntityData.m_135353_(ThrownAxeEntity.class, EntityDataSerializers.f_135029_);
    /**
     * On the client these fields are overwritten each tick from synced data, so isEmbedded and the
     * render getters see the server's state.
     */
    private boolean stuckInBlock;
    private boolean stuckInEntity;
    /**
     * The target UUID and offset are not synced, so following the target happens on the server
     * only.
     */
    private UUID stuckEntityId;
    private int stuckTicks;
    /**
     * Offset from the target's position, with the target's half height already taken out of y.
     */
    private Vec3 stuckOffset = Vec3.f_82478_;
    private float cachedYaw;
    private float cachedPitch;

    public ThrownAxeEntity(EntityType<? extends ThrownAxeEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STUCK_BLOCK, false);
        this.f_19804_.m_135372_(DATA_STUCK_ENTITY, false);
        this.f_19804_.m_135372_(DATA_CACHED_YAW, 0.0f);
        this.f_19804_.m_135372_(DATA_CACHED_PITCH, 0.0f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Sync cached values on client
            this.stuckInBlock = this.f_19804_.m_135370_(DATA_STUCK_BLOCK);
            this.stuckInEntity = this.f_19804_.m_135370_(DATA_STUCK_ENTITY);
            this.cachedYaw = this.f_19804_.m_135370_(DATA_CACHED_YAW);
            this.cachedPitch = this.f_19804_.m_135370_(DATA_CACHED_PITCH);
        }
        if (stuckInBlock) {
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
        } else if (stuckInEntity) {
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            // Re-anchors to the target each tick as position + half height + offset; if the target
            // can't be found, the axe stays where it last was.
            if (!this.m_9236_().f_46443_ && stuckEntityId != null) {
                Entity e = ((ServerLevel) this.m_9236_()).m_8791_(stuckEntityId);
                if (e != null) {
                    this.m_6034_(
                            e.m_20185_() + stuckOffset.f_82479_,
                            e.m_20186_() + e.m_20206_() * 0.5 + stuckOffset.f_82480_,
                            e.m_20189_() + stuckOffset.f_82481_
                    );
                }
            }
            // stuckTicks only advances in the entity-stuck branch, so an axe in a block has no
            // timer here.
            if (!this.m_9236_().f_46443_) {
                stuckTicks++;
                if (stuckTicks > 600) { // despawn after 30s (600 ticks)
                    this.m_146870_();
                }
            }
        }
    }

    public ThrownAxeEntity(Level level, LivingEntity owner) {
        super(ModEntities.THROWN_AXE.get(), owner, level);
    }

    protected Item m_7881_() {
        return ModItems.FAZBEARS_FRIGHT.get();
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        Entity target = hit.m_82443_();
        // On the client, or for a non-living target, the axe is removed without damage or
        // sticking; everything after this runs only on the server.
        if (this.m_9236_().f_46443_ || !(target instanceof LivingEntity living)) {
            this.m_146870_();
            return;
        }
        Entity owner = this.m_19749_();
        living.m_6469_(this.m_9236_().m_269111_().m_269390_(this, owner), 9.0f);
        // 30 * 20 gives 600 ticks.
        living.m_7292_(new MobEffectInstance(ModEffects.BROKEN.get(), 30 * 20));
        // Applies only when the thrower is a server player whose m_21205_ stack is OUTLINE_AXE at
        // impact. The stack's tag gets ReclaimDelayTicks 40, and m_41524_ gets 40 for that item.
        if (owner instanceof ServerPlayer sp) {
            ItemStack main = sp.m_21205_();
            if (main.m_150930_(ModItems.OUTLINE_AXE.get())) {
                CompoundTag t = main.m_41784_();
                t.m_128405_("ReclaimDelayTicks", 40);
                sp.m_36335_().m_41524_(ModItems.OUTLINE_AXE.get(), 40);
            }
        }
        // Same held-stack check again, this time storing the target's UUID as BrokenTarget in that
        // stack's tag.
        if (owner instanceof ServerPlayer sp && sp.m_21205_().m_150930_(ModItems.OUTLINE_AXE.get())) {
            CompoundTag tag = sp.m_21205_().m_41784_();
            tag.m_128362_("BrokenTarget", living.m_20148_());
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11681_, SoundSource.PLAYERS, 1.0f, 1.0f);

        // Stick to entity
        stuckInEntity = true;
        stuckInBlock = false;
        stuckEntityId = living.m_20148_();
        // Save offset relative to entity center
        Vec3 hitVec = hit.m_82450_().m_82546_(living.m_20182_());
        // Example: a target at y 64 with height 1.8 and a hit at y 65.2 gives 1.2 - 0.9 = 0.3,
        // which the tick adds back to 64 + 0.9.
        stuckOffset = new Vec3(hitVec.f_82479_, hitVec.f_82480_ - living.m_20206_() * 0.5, hitVec.f_82481_);
        this.m_20256_(Vec3.f_82478_);
        this.m_20242_(true);
        this.f_19804_.m_135381_(DATA_STUCK_ENTITY, true);
        this.f_19804_.m_135381_(DATA_STUCK_BLOCK, false);
        cacheRotationForStatic();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        // The zone sits 0.1 above the hit point and gets an owner only when the thrower is a
        // Player.
        if (!this.m_9236_().f_46443_) {
            // Spawn server-side AoE zone
            AoeZoneEntity aoe = new AoeZoneEntity(this.m_9236_(), hit.m_82450_().f_82479_, hit.m_82450_().f_82480_ + 0.1, hit.m_82450_().f_82481_, this.m_19749_() instanceof Player player ? player : null);
            this.m_9236_().m_7967_(aoe);

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11681_, SoundSource.PLAYERS, 1.0f, 1.0f);

            // Snap to surface
            Direction face = hit.m_82434_();
            // Moves 0.05 out along the hit face's normal, e.g. a top-face hit raises y by 0.05.
            Vec3 p = hit.m_82450_().m_82520_(face.m_122429_() * 0.05, face.m_122430_() * 0.05, face.m_122431_() * 0.05);
            this.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            stuckInBlock = true;
            stuckInEntity = false;
            this.f_19804_.m_135381_(DATA_STUCK_BLOCK, true);
            this.f_19804_.m_135381_(DATA_STUCK_ENTITY, false);
            cacheRotationForStatic();
        }
    }

    /**
     * Stores degrees in both the fields and the synced data, so the client keeps the angle after
     * motion stops.
     */
    private void cacheRotationForStatic() {
        // Cache orientation from current facing/velocity at the moment of stick
        Vec3 motion = this.m_20184_();
        // A squared length under 1e-4 means speed below 0.01, and then m_20154_ supplies the
        // direction instead.
        if (motion.m_82556_() < 1.0E-4) motion = this.m_20154_();
        // Yaw from atan2(x, z): motion along +z gives 0, and along +x gives 90.
        this.cachedYaw = (float)(Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI));
        // Pitch compares vertical against horizontal length: (0, -1, 1) gives -45.
        this.cachedPitch = (float)(Math.atan2(motion.f_82480_, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_)) * (180.0 / Math.PI));
        this.f_19804_.m_135381_(DATA_CACHED_YAW, this.cachedYaw);
        this.f_19804_.m_135381_(DATA_CACHED_PITCH, this.cachedPitch);
    }

    public boolean isEmbedded() { return stuckInBlock || stuckInEntity; }
    /**
     * In flight the angle is computed live with the same formula as cacheRotationForStatic;
     * partialTicks is not used.
     */
    public float getRenderYaw(float partialTicks) {
        if (isEmbedded()) return cachedYaw;
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() < 1.0E-4) motion = this.m_20154_();
        return (float)(Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI));
    }
    public float getRenderPitch(float partialTicks) {
        if (isEmbedded()) return cachedPitch;
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() < 1.0E-4) motion = this.m_20154_();
        return (float)(Math.atan2(motion.f_82480_, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_)) * (180.0 / Math.PI));
    }
    /**
     * Returns a new stack on each call, of the same item that m_7881_ returns.
     */
    public ItemStack getItemForRender() { return new ItemStack(ModItems.FAZBEARS_FRIGHT.get()); }

    @Override
    protected void m_6532_(HitResult hitResult) { super.m_6532_(hitResult); }

    @Override
    protected float m_7139_() { return 0.05f; }
}
