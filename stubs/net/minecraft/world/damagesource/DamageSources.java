// Stand-in for Minecraft 1.20.1's DamageSources (host, not the real code): makes the damage sources the game and sources use.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Builds sources from damage keys; each call makes a new DamageSource, unlike vanilla, which keeps
 * one shared instance per entity-free type.
 */
public class DamageSources {
    public DamageSources() {}

    public DamageSource source(net.minecraft.resources.ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(key, direct, causing);
    }

    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC); }
    public DamageSource genericKill() { return new DamageSource(DamageTypes.GENERIC_KILL); }
    public DamageSource fall() { return new DamageSource(DamageTypes.FALL); }
    /** magic */
    public DamageSource m_269425_() { return new DamageSource(DamageTypes.f_268515_); }
    public DamageSource magic() { return m_269425_(); }
    public DamageSource wither() { return new DamageSource(DamageTypes.f_268493_); }
    /** playerAttack */
    public DamageSource m_269075_(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource playerAttack(Player player) { return m_269075_(player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }
    /** thrown(projectile, owner) */
    public DamageSource m_269390_(Entity projectile, @Nullable Entity owner) { return new DamageSource(DamageTypes.THROWN, projectile, owner); }
}
