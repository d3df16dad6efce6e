package com.example.nightmareglove;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The Netheritemare Glove's Dream Rifts: at most one hovering rift per player, kept in memory only.
 */
public class DreamRiftManager {
    /**
     * Keyed by owner UUID, so a second placement overwrites the first. The map is unsynchronized,
     * so placing, rupturing and ticking must all run on one thread.
     */
    private static final Map<UUID, Rift> RIFTS = new HashMap<>();

    private static final double RUPTURE_RADIUS = 6.0;
    private static final float RUPTURE_DAMAGE = 20.0F;
    private static final int ASLEEP_TICKS = 600; // 30s, as the glove's hits give
    private static final int OBLIVIOUS_TICKS = 60; // 3s

    public static boolean hasRift(ServerLevel level, Player player) {
        Rift rift = RIFTS.get(player.m_20148_());
        // A rift left in another level counts as none here, so it cannot be ruptured from
        // elsewhere, yet it stays in the map.
        return rift != null && rift.level == level;
    }

    /**
     * Places the player's rift at their feet, replacing any rift they already had.
     */
    public static void placeRift(ServerLevel level, Player player) {
        Rift rift = new Rift(level, player.m_20148_(), player.m_20182_());
        RIFTS.put(player.m_20148_(), rift);
        showRift(level, rift, 20);
    }

    /**
     * 20 damage to Asleep living entities within 6 blocks of the rift and Asleep for the others there,
     * never the owner; then the rift is gone. False if the player has no rift in this level.
     */
    public static boolean ruptureRift(ServerLevel level, Player player) {
        if (!hasRift(level, player)) return false;
        // Removed before any entity is affected.
        Rift rift = RIFTS.remove(player.m_20148_());
        Vec3 center = rift.center();
        // The cube only narrows the search. The squared-distance test below, against 36, trims it
        // to a sphere of radius 6 around the centre.
        AABB area = new AABB(center, center).m_82400_(RUPTURE_RADIUS);
        List<LivingEntity> caught = level.m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && e != player && e.m_20182_().m_82557_(center) <= RUPTURE_RADIUS * RUPTURE_RADIUS);
        for (LivingEntity e : caught) {
            // Sleepers are hurt; the rest fall asleep, so a second rupture would hurt them.
            if (e.m_21023_(ModEffects.ASLEEP.get())) {
                e.m_6469_(level.m_269111_().m_269075_(player), RUPTURE_DAMAGE);
            } else {
                e.m_7292_(new MobEffectInstance(ModEffects.ASLEEP.get(), ASLEEP_TICKS));
            }
        }
        // 60 particles for a rupture, against 20 on placing and 6 for the idle shimmer.
        showRift(level, rift, 60);
        return true;
    }

    /**
     * Top of the ground at or below the point: the top of the first block a downward ray hits, or
     * the point's own height if there is none.
     */
    public static double getSurfaceY(ServerLevel level, double x, double y, double z) {
        // Starting a hair above the point finds ground the point rests on exactly.
        Vec3 start = new Vec3(x, y + 0.01, z);
        Vec3 end = new Vec3(x, level.m_141937_(), z);
        HitResult res = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
        if (res.m_6662_() == HitResult.Type.BLOCK) {
            // Block Y plus one is the top of that block space: a hit in the block at y 63 gives
            // 64.0.
            return ((BlockHitResult) res).m_82425_().m_123342_() + 1.0;
        }
        return y;
    }

    /**
     * Once per server level tick: a living entity other than the owner that touches a rift makes it
     * vanish and becomes Oblivious for 3 seconds.
     */
    public static void tick(ServerLevel level) {
        if (RIFTS.isEmpty()) return;
        Iterator<Rift> it = RIFTS.values().iterator();
        while (it.hasNext()) {
            Rift rift = it.next();
            // Each level's tick only looks at rifts placed in that level.
            if (rift.level != level) continue;
            Vec3 center = rift.center();
            List<LivingEntity> touching = level.m_6443_(LivingEntity.class, rift.box(),
                    e -> e.m_6084_() && !e.m_20148_().equals(rift.owner));
            if (!touching.isEmpty()) {
                // The nearest toucher is the one that broke it.
                touching.sort(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(center)));
                touching.get(0).m_7292_(new MobEffectInstance(ModEffects.OBLIVIOUS.get(), OBLIVIOUS_TICKS));
                // Removal goes through the iterator; removing from the map directly inside this
                // loop would throw ConcurrentModificationException.
                it.remove();
                continue;
            }
            // A faint shimmer every half second keeps the rift visible without flooding the level.
            if (level.m_46467_() % 10 == 0) {
                showRift(level, rift, 6);
            }
        }
    }

    private static void showRift(ServerLevel level, Rift rift, int count) {
        Vec3 c = rift.center();
        // Dark purple dust around the rift's centre.
        level.m_8767_(new DustParticleOptions(new Vector3f(0.45F, 0.0F, 0.65F), 1.0F),
                c.f_82479_, c.f_82480_, c.f_82481_, count, 0.3, 0.3, 0.3, 0.0);
    }

    /**
     * The fields are final, so a new placement builds a new Rift instead of moving one.
     */
    private static class Rift {
        final ServerLevel level;
        final UUID owner;
        /**
         * The owner's feet when placed; the rift hovers in the block-sized space above it.
         */
        final Vec3 feet;

        Rift(ServerLevel level, UUID owner, Vec3 feet) {
            this.level = level;
            this.owner = owner;
            this.feet = feet;
        }

        Vec3 center() {
            // Feet at y 64.0 give a centre of 64.5, the middle of the box from 64 to 65.
            return feet.m_82520_(0.0, 0.5, 0.0);
        }

        AABB box() {
            return new AABB(feet.f_82479_ - 0.5, feet.f_82480_, feet.f_82481_ - 0.5,
                    feet.f_82479_ + 0.5, feet.f_82480_ + 1.0, feet.f_82481_ + 0.5);
        }
    }
}
