/*
 * Marker that draws hostile mobs and gives its owner away when someone else touches it. Each
 * server tick it redirects nearby Enemy mobs toward itself, draws a white dust sphere, and checks
 * for a touch by any living entity other than the owner. The first touch removes UNDETECTABLE from
 * the owner, applies a 100-tick effect, and ends the remnant. It also ends on its own after 600
 * ticks. The owner UUID and age are kept in the saved tag.
 */
package com.obtalia.entity;

import com.obtalia.registry.ModEffects;
import com.obtalia.registry.ModEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

public class RemnantEntity extends Entity {
    /**
     * Held as a UUID and looked up again on touch; it is null when created without an owner, and
     * then any toucher counts and no one is revealed.
     */
    private UUID ownerId;
    private int age;

    public RemnantEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public RemnantEntity(Level level, double x, double y, double z, Player owner) {
        this(ModEntities.REMNANT.get(), level);
        this.m_6034_(x, y, z);
        if (owner != null) this.ownerId = owner.m_20148_();
    }

    @Override
    protected void m_8097_() {}
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
        age = tag.m_128451_("Age");
    }
    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128405_("Age", age);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        age++;
        // Age 601 is the first tick that ends it, about 30 seconds at 20 ticks per second.
        if (age > 600) { this.m_146870_(); return; }

        // Lure enemies: hostile mobs path toward the remnant
        List<Mob> mobs = this.m_9236_().m_45976_(Mob.class, this.m_20191_().m_82400_(12.0));
        for (Mob mob : mobs) {
            // Only mobs that implement Enemy and have a non-null m_21573_ are redirected, with
            // argument 1.25, once per tick.
            if (mob instanceof Enemy && mob.m_21573_() != null) {
                mob.m_21573_().m_5624_(this, 1.25);
            }
        }

        // Particles to show remnant (white sphere)
        ServerLevel sl = (ServerLevel) this.m_9236_();
        DustParticleOptions white = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.0f);
        int points = 60;
        double radius = 1.2;
        for (int i = 0; i < points; i++) {
            double theta = 2 * Math.PI * (i / (double) points);
            // Same sphere sampling as AoeZoneEntity, here with radius 1.2 and a 0.75 lift.
            double phi = Math.acos(2 * f_19796_.m_188500_() - 1);
            double sx = this.m_20185_() + radius * Math.sin(phi) * Math.cos(theta);
            double sy = this.m_20186_() + radius * Math.cos(phi) + 0.75;
            double sz = this.m_20189_() + radius * Math.sin(phi) * Math.sin(theta);
            sl.m_8767_(white, sx, sy, sz, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // Touch check by anyone other than the owner
        double touchRadiusSqr = 1.3 * 1.3;
        // The 1.5 box is a coarse filter; the squared check against 1.69 (1.3 squared) below
        // decides the touch.
        List<LivingEntity> list = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(1.5));
        for (LivingEntity e : list) {
            if (ownerId != null && e.m_20148_().equals(ownerId)) continue;

            if (e.m_20280_(this) <= touchRadiusSqr) {
                // If the owner is absent from this level or is not a Player, the remnant still
                // ends without revealing anyone.
                if (ownerId != null && this.m_9236_() instanceof ServerLevel sl2) {
                    Entity owner = sl2.m_8791_(ownerId);
                    if (owner instanceof Player p) {
                        // Reveal the owner: strip undetectable and make them glow briefly
                        p.m_21195_(ModEffects.UNDETECTABLE.get());
                        p.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0, true, true));
                    }
                }
                // The break stops after the first touch, so one entity triggers each remnant.
                this.m_146870_();
                break;
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
