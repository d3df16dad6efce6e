/*
 * Short-lived server-side zone spawned where a thrown axe hits a block. Each tick it grows from
 * radius 3 toward 5 and outlines that sphere with orange dust. It applies effects to living
 * entities inside and ends itself after 100 ticks. The owner is excluded from the first effect but
 * not from the player-only one.
 */
package com.obtalia.entity;

import com.obtalia.registry.ModEntities;

import java.util.List;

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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

public class AoeZoneEntity extends Entity {
    /**
     * Ticks counted on the server; age 101 is the first tick that removes the zone.
     */
    private static final int LIFETIME_TICKS = 100;
    private int age;
    private Player owner = null;

    public AoeZoneEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public AoeZoneEntity(Level level, double x, double y, double z, Player owner) {
        this(ModEntities.AOE_ZONE.get(), level);
        this.m_6034_(x, y, z);
        this.owner = owner;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    /**
     * Neither age nor owner is written to the tag, so a zone rebuilt from saved data starts at age
     * 0 with no owner.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        age++;
        if (age > LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        // Age 50 gives progress 0.5 and radius 4; age 100 gives radius 5.
        float progress = age / (float) LIFETIME_TICKS; // 0 -> 1
        float radius = 3.0f + (2.0f * progress); // grows from 3 to 5

        ServerLevel sl = (ServerLevel) this.m_9236_();
        DustParticleOptions orange = new DustParticleOptions(new Vector3f(1.0f, 0.5f, 0.0f), 1.0f);
        final int points = 40;
        for (int i = 0; i < points; i++) {
            // Simple sphere approximation: random points near sphere surface
            double theta = 2 * Math.PI * (i / (double) points);
            // Theta steps evenly round the circle, while acos(2r-1) maps r in [0,1] to an angle
            // from π down to 0, spreading the points over the sphere's height.
            double phi = Math.acos(2 * f_19796_.m_188500_() - 1);
            double sx = this.m_20185_() + radius * Math.sin(phi) * Math.cos(theta);
            double sy = this.m_20186_() + radius * Math.cos(phi) + 0.25; // slight lift
            double sz = this.m_20189_() + radius * Math.sin(phi) * Math.sin(theta);
            sl.m_8767_(orange, sx, sy, sz, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // The inflated box is only a coarse filter; the squared-distance check below decides, e.g.
        // radius 4 accepts squared distances up to 16.
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius));
        for (LivingEntity e : entities) {
            if (e.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_()) <= radius * radius) {
                // The owner is matched by UUID, and a null owner excludes no one.
                if (owner == null || !e.m_20148_().equals(owner.m_20148_()))
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 40, 0, true, true));
                // Players, the owner included, also get this 100-tick effect, renewed every tick
                // they stay inside.
                if (e instanceof Player) {
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0, true, true));
                }
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
