/*
 * Runs a timed per-player teleport ability. A right click toggles it on, placing eight ground
 * targets in a ring and slowing the player; a sneaking right click teleports to the target best
 * aligned with the view, at most three times. State lives in one UUID-keyed map on a singleton
 * that must be on the game bus for its tick and jump handlers to run. Each server tick ends
 * expired or dead players' abilities, draws target particles and, after a teleport, keeps the
 * player hidden, pinned and still. Start, end and teleport each push targets and lock state to the
 * client.
 */
package com.calroza;

import com.calroza.network.NetworkHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SkullAbilityManager {
    /**
     * CalroZa.init registers this same object on the game bus, so the map here is the one the tick
     * handler walks.
     */
    private static final SkullAbilityManager INSTANCE = new SkullAbilityManager();
    public static SkullAbilityManager getInstance(){return INSTANCE;}

    /**
     * Reused across activations: startAbility resets most fields, but noTargetUntilTick keeps its
     * old value until the next first teleport overwrites it.
     */
    private static class AbilityState {
        boolean active;
        boolean hasTeleported;
        int teleportsUsed; // 0..3
        long endTimeTicks;
        List<BlockPos> targets = new ArrayList<>();
        int selectedIndex = -1;
        /**
         * Excluded from the next crosshair pick, so a later sneak-click never picks the spot the
         * player already stands on.
         */
        int lastTeleportedIndex = -1;
        long noTargetUntilTick = 0L; // time until which mobs should not re-target
        Vec3 lockAnchor = null; // stored position to resist push/knockback
    }

    /**
     * Entries appear on the first toggle and are dropped by the tick handler once the UUID no
     * longer resolves to a player in any level.
     */
    private final Map<UUID, AbilityState> playerState = new HashMap<>();

    public boolean isActive(ServerPlayer player) {
        AbilityState s = playerState.get(player.m_20148_());
        return s != null && s.active;
    }

    /**
     * The first call creates the state that teleport requests look up; after that each call flips
     * between start and end, and ending here applies the item cooldown.
     */
    public void startOrEndOnRightClick(ServerPlayer player) {
        AbilityState s = playerState.computeIfAbsent(player.m_20148_(), k -> new AbilityState());
        if (!s.active) {
            startAbility(player, s);
        } else {
            endAbility(player, s, true);
        }
    }

    public void teleportOnSneakRightClick(ServerPlayer player) {
        AbilityState s = playerState.get(player.m_20148_());
        if (s == null || !s.active) return;
        teleportToCrosshairClosest(player, s);
    }

    private void startAbility(ServerPlayer player, AbilityState s) {
        s.active = true;
        s.hasTeleported = false;
        s.teleportsUsed = 0;
        s.targets = generateTargets(player);
        s.selectedIndex = -1;
        s.lastTeleportedIndex = -1;
        // Level time plus 600 ticks; the tick handler ends the ability once time passes this
        // value.
        s.endTimeTicks = player.m_284548_().m_46467_() + (30 * 20); // 30s duration
        applySpeedModifier(player, true);
        // Sync targets to the client
        NetworkHandler.sendTargetsTo(player, s.targets, true);
    }

    /**
     * Called on toggle-off and timeout with a cooldown and on death without one; it undoes speed
     * modifiers, hiding, client targets, lock and anchor.
     */
    private void endAbility(ServerPlayer player, AbilityState s, boolean applyCooldown) {
        s.active = false;
        s.targets.clear();
        s.selectedIndex = -1;
        applySpeedModifier(player, false);
        // Make the player visible again
        player.m_6842_(false);
        // Notify client to remove targets and clear lock
        NetworkHandler.sendTargetsTo(player, java.util.List.of(), false);
        NetworkHandler.sendLockTo(player, false);
        // With the anchor gone the player is no longer re-pinned; hasTeleported stays set but is
        // only read while active.
        s.lockAnchor = null;
        if (applyCooldown) {
            // Looks the skull up by id and sets a 300-tick (15 s) cooldown on it; requireNonNull
            // throws if the id is not registered.
            player.m_36335_().m_41524_(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(CalroZa.MODID, "malthinkers_skull"))), 20 * 15);
        }
    }

    /**
     * Spaces eight points 45 degrees apart (2π/8) on a 48-block ring from a random start angle,
     * then snaps each one to standing ground near the player's current height.
     */
    private List<BlockPos> generateTargets(ServerPlayer player) {
        int count = 8;
        List<BlockPos> result = new ArrayList<>(count);
        ServerLevel level = player.m_284548_();
        double radius = 48.0; // spawn around player in a ring
        double baseAngle = level.f_46441_.m_188500_() * Math.PI * 2.0;
        for (int i = 0; i < count; i++) {
            double angle = baseAngle + i * (Math.PI * 2.0 / count);
            double dx = Mth.m_14089_((float) angle) * radius;
            double dz = Mth.m_14031_((float) angle) * radius;
            int preferredY = (int) player.m_20186_();
            BlockPos p = findSafeGroundNearY(level, BlockPos.m_274561_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz), preferredY);
            result.add(p);
        }
        return result;
    }

    private BlockPos findSafeGround(Level level, BlockPos around) {
        int x = around.m_123341_();
        int z = around.m_123343_();
        // Use a robust heightmap based approach to find a safe stand point.
        // Search from surface upwards up to +48 blocks.
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        int minY = Math.max(level.m_141937_() + 1, surfaceY);
        int maxY = Math.min(level.m_151558_() - 2, surfaceY + 48);
        for (int y = minY; y <= maxY; y++) {
            BlockPos feet = new BlockPos(x, y, z);
            BlockPos head = feet.m_7494_();
            BlockState below = level.m_8055_(feet.m_7495_());
            // Require both feet and head to be air and a non-empty collision shape below
            if (level.m_8055_(feet).m_60795_() && level.m_8055_(head).m_60795_()
                    && !below.m_60812_(level, feet.m_7495_()).m_83281_()) {
                return feet;
            }
        }
        // Fallback to surface spot if none found (may be risky, but keeps ability usable)
        return new BlockPos(x, surfaceY, z);
    }

    /**
     * Checks heights alternately above and below startY out to 32 blocks, then scans down and up
     * to the build limits. If nothing is safe it returns the column at startY unchecked. Example:
     * startY 70 tests 70, 71, 69, 72, 68 and so on.
     */
    private BlockPos findSafeGroundNearY(Level level, BlockPos desiredXZ, int preferredTopY) {
        int x = desiredXZ.m_123341_();
        int z = desiredXZ.m_123343_();
        int minBuild = level.m_141937_() + 1; // bottom+1
        int maxBuild = level.m_151558_() - 2; // top-2
        // In the Nether the upper bound is capped at 120; isSafeFeet adds its own cutoff at 122.
        boolean isNether = level.m_46472_().m_135782_().toString().equals("minecraft:the_nether") || level.m_46472_() == net.minecraft.world.level.Level.f_46429_;
        if (isNether) {
            maxBuild = Math.min(maxBuild, 120); // avoid bedrock ceiling
        }

        // Clamps the preferred height into the build range; if the Nether cap pushes maxBuild
        // below minBuild, startY becomes minBuild.
        int startY = Math.max(minBuild, Math.min(maxBuild, preferredTopY));
        int verticalRadius = 32; // scan ±32 from preferred to keep proximity

        // Spiral around preferred Y
        for (int d = 0; d <= verticalRadius; d++) {
            int up = startY + d;
            if (up <= maxBuild) {
                BlockPos p = findSafeAtYWithOffsets(level, x, up, z, 2);
                if (p != null) return p;
            }
            if (d == 0) continue; // avoid double-check exact Y in downward pass
            int down = startY - d;
            if (down >= minBuild) {
                BlockPos p = findSafeAtYWithOffsets(level, x, down, z, 2);
                if (p != null) return p;
            }
        }
        // Fallback: scan downward, then upward, within build limits
        for (int y = startY; y >= minBuild; y--) {
            BlockPos p = findSafeAtYWithOffsets(level, x, y, z, 2);
            if (p != null) return p;
        }
        for (int y = startY; y <= maxBuild; y++) {
            BlockPos p = findSafeAtYWithOffsets(level, x, y, z, 2);
            if (p != null) return p;
        }
        return new BlockPos(x, startY, z);
    }

    /**
     * A spot passes only if feet and head are air with no fluid, the floor's top face is sturdy,
     * the floor holds neither checked fluid tag, the block under the floor is not lava and, in the
     * Nether, the feet are below 122.
     */
    private boolean isSafeFeet(LevelAccessor level, BlockPos feet) {
        BlockPos head = feet.m_7494_();
        // Feet and head space must be empty
        if (!level.m_8055_(feet).m_60795_() || !level.m_8055_(head).m_60795_()) return false;
        // Floor must be fully solid at its top face (avoids trapdoors/dirt paths fences)
        BlockPos floor = feet.m_7495_();
        BlockState floorState = level.m_8055_(floor);
        if (!floorState.m_60783_(level, floor, net.minecraft.core.Direction.UP)) return false;
        // Prefer non-fluid floors to avoid drowning entity
        FluidState feetFluid = level.m_6425_(feet);
        FluidState headFluid = level.m_6425_(head);
        if (!feetFluid.m_76178_() || !headFluid.m_76178_()) return false;
        if (level.m_6425_(floor).m_205070_(FluidTags.f_13132_) || level.m_6425_(floor).m_205070_(FluidTags.f_13131_)) return false;
        // Also ensure not floating above lava
        if (level.m_6425_(floor.m_7495_()).m_205070_(FluidTags.f_13132_)) return false;
        // Avoid placing too high near Nether roof
        if (level instanceof net.minecraft.world.level.Level l) {
            boolean isNether = l.m_46472_() == net.minecraft.world.level.Level.f_46429_ || l.m_46472_().m_135782_().toString().equals("minecraft:the_nether");
            if (isNether) {
                int roof = 128 - 6; // 122
                if (feet.m_123342_() >= roof) return false;
            }
        }
        return true;
    }

    /**
     * Tests 13 cells in a fixed order (the centre, the four sides, the four diagonals, then two
     * blocks out along each axis) and returns the first safe one or null.
     */
    private BlockPos findSafeAtYWithOffsets(LevelAccessor level, int x, int y, int z, int checkRadius) {
        // try center first then around
        int[][] offsets = { {0,0},{1,0},{-1,0},{0,1},{0,-1},{1,1},{-1,-1},{1,-1},{-1,1},{2,0},{-2,0},{0,2},{0,-2} };
        for (int[] o : offsets) {
            int ox = x + o[0];
            int oz = z + o[1];
            BlockPos feet = new BlockPos(ox, y, oz);
            if (isSafeFeet(level, feet)) return feet;
        }
        return null;
    }

    /**
     * Does nothing after three teleports or when no target besides the last one exists. Otherwise
     * it moves the player to the chosen block's centre, plays a sound, counts the use and
     * remembers the index.
     */
    private void teleportToCrosshairClosest(ServerPlayer player, AbilityState s) {
        if (s.teleportsUsed >= 3) return;
        int idx = getClosestToCrosshairIndex(player, s.targets, s.lastTeleportedIndex);
        if (idx < 0) return;
        BlockPos dst = s.targets.get(idx);
        // Teleport
        player.m_6021_(dst.m_123341_() + 0.5, dst.m_123342_(), dst.m_123343_() + 0.5);
        player.m_9236_().m_5594_(null, dst, SoundEvents.f_12395_, SoundSource.PLAYERS, 1.0f, 1.1f);
        s.hasTeleported = true;
        s.teleportsUsed++;
        s.lastTeleportedIndex = idx;
        // Capture anchor position to prevent being pushed
        s.lockAnchor = player.m_20182_();
        // Hide the player
        player.m_6842_(true);
        // On first teleport only, lock movement entirely and pause all targeting for 3s
        if (s.teleportsUsed == 1) {
            player.m_20334_(0, 0, 0);
            player.m_6862_(false);
            // Adds the -1.0 total multiplier next to the earlier -0.4 one, bringing walking speed
            // to zero until endAbility removes both.
            applyLockMovementModifier(player, true);
            // Set only on the first teleport: the tick handler clears aggro within 24 blocks until
            // level time passes this mark, 60 ticks on.
            s.noTargetUntilTick = player.m_284548_().m_46467_() + 3 * 20;
            NetworkHandler.sendLockTo(player, true);
        }
        if (s.teleportsUsed >= 3) {
            // Keep it active until the duration expires; do not end immediately
        }
        // Resend the current targets to the client
        NetworkHandler.sendTargetsTo(player, s.targets, true);
    }

    /**
     * Scores each target as twice the cosine between the view and the direction to a point 0.5 in
     * and one block up, minus distance over 64, and returns the best; -1 means none. Example: dead
     * ahead at 48 blocks scores 2 - 0.75 = 1.25, while 30 degrees off at 16 blocks scores 1.73 -
     * 0.25 = 1.48, so the nearer target wins.
     */
    private int getClosestToCrosshairIndex(ServerPlayer player, List<BlockPos> targets, int exclude) {
        if (targets.isEmpty()) return -1;
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        double bestScore = -Double.MAX_VALUE;
        int bestIdx = -1;
        for (int i = 0; i < targets.size(); i++) {
            if (i == exclude) continue;
            Vec3 to = new Vec3(targets.get(i).m_123341_() + 0.5 - eye.f_82479_, targets.get(i).m_123342_() + 1.0 - eye.f_82480_, targets.get(i).m_123343_() + 0.5 - eye.f_82481_);
            double dist = to.m_82553_();
            if (dist < 1e-4) continue;
            Vec3 dir = to.m_82490_(1.0 / dist);
            double dot = look.m_82526_(dir);
            // Primary objective: alignment
            double score = dot * 2.0 - (dist / 64.0);
            if (score > bestScore) {
                bestScore = score;
                bestIdx = i;
            }
        }
        return bestIdx;
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent e) {
        // Only the END phase is handled, so this work runs once per tick rather than twice.
        if (e.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        // Iterate through state and enforce behavior
        Iterator<Map.Entry<UUID, AbilityState>> it = playerState.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, AbilityState> en = it.next();
            ServerPlayer player = playerByUUID(en.getKey());
            // Removing through the iterator avoids a concurrent modification error while the map
            // is being walked.
            if (player == null) { it.remove(); continue; }
            AbilityState s = en.getValue();
            if (!s.active) continue;
            // A dead player's ability ends here, so the player who respawns under the same UUID is
            // not anchored, hidden and frozen.
            if (!player.m_6084_()) { endAbility(player, s, false); continue; }
            long now = player.m_284548_().m_46467_();
            // Strictly greater, so the ability still runs on its end tick and ends on the one
            // after.
            if (now > s.endTimeTicks) {
                endAbility(player, s, true);
                continue;
            }
            // Spawn targets particles each tick (light)
            spawnTargetParticles(player.m_284548_(), s.targets);
            // Keep the player hidden, anchored and still after a teleport
            if (s.hasTeleported) {
                player.m_6842_(true);
                // Zero out any velocity to prevent being "pushed" and clear fall distance
                if (s.lockAnchor != null) {
                    // Snaps the player back to the anchor every tick, undoing any push since the
                    // last one.
                    player.m_6021_(s.lockAnchor.f_82479_, s.lockAnchor.f_82480_, s.lockAnchor.f_82481_);
                }
                player.m_20334_(0, 0, 0);
                player.m_6862_(false);
                player.f_19789_ = 0.0f;
                NetworkHandler.sendLockTo(player, true);
                if (player.m_284548_().m_46467_() <= s.noTargetUntilTick) {
                    clearNearbyAggro(player, 24);
                }
            }
        }
    }

    /**
     * Kills jump motion for pinned players in the moment between tick-handler snaps.
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void onLivingJump(net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        AbilityState s = playerState.get(p.m_20148_());
        if (s != null && s.active && s.hasTeleported) {
            // Kill all motion to prevent bouncing
            p.m_20334_(0, 0, 0);
            // Stop the jump
            p.m_6862_(false);
        }
    }

    /**
     * Grows a box by radius around the player. It clears a mob's target and last-aggro memory only
     * when they point at this player, but drops the aggressive flag on every mob in the box.
     */
    private void clearNearbyAggro(ServerPlayer player, int radius) {
        AABB box = AABB.m_82333_(player.m_20182_()).m_82400_(radius);
        for (Mob mob : player.m_284548_().m_45976_(Mob.class, box)) {
            // Clear both current target and last-aggro memory
            if (mob.m_5448_() == player) mob.m_6710_(null);
            if (mob.m_21188_() == player) mob.m_6703_(null);
            // Drop the aggressive flag
            mob.m_21561_(false);
        }
    }

    /**
     * Makes 12 calls per target, six at each of 0.1 and 1.1 above the block, each asking for one
     * particle spread 0.3 in x and z; eight targets make 96 calls per tick.
     */
    private void spawnTargetParticles(ServerLevel level, List<BlockPos> targets) {
        for (BlockPos p : targets) {
            for (int y = 0; y < 2; y++) {
                for (int i = 0; i < 6; i++) {
                    level.m_8767_(ParticleTypes.f_123762_, p.m_123341_() + 0.5, p.m_123342_() + y + 0.1, p.m_123343_() + 0.5, 1, 0.3, 0.0, 0.3, 0.0);
                }
            }
        }
    }

    // Speed modifier helpers
    private static final UUID SPEED_MOD_UUID = UUID.fromString("6b77f580-0c91-4b3e-9b0d-4f3a58823f52");
    /**
     * MULTIPLY_TOTAL scales the final value by 1 + amount, leaving 60% of normal speed.
     */
    private static final AttributeModifier SPEED_SLOW = new AttributeModifier(SPEED_MOD_UUID, "SkullPreTeleportSlow", -0.4, AttributeModifier.Operation.MULTIPLY_TOTAL);
    private static final UUID LOCK_SPEED_UUID = UUID.fromString("8f5de3b4-1a8e-4df3-8f1b-9a0f0d7e24a1");
    /**
     * Scales by 1 - 1.0 = 0, stopping walking while it is present.
     */
    private static final AttributeModifier SPEED_LOCK = new AttributeModifier(LOCK_SPEED_UUID, "SkullPostTeleportLock", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * Both modifiers are always removed first, so false also lifts the lock, and repeated true
     * calls never stack the slowdown.
     */
    private void applySpeedModifier(LivingEntity entity, boolean active) {
        AttributeInstance inst = entity.m_21051_(Attributes.f_22279_);
        if (inst == null) return;
        inst.m_22120_(SPEED_MOD_UUID);
        inst.m_22120_(LOCK_SPEED_UUID);
        if (active) {
            inst.m_22118_(SPEED_SLOW);
        }
    }

    private void applyLockMovementModifier(LivingEntity entity, boolean freeze) {
        AttributeInstance inst = entity.m_21051_(Attributes.f_22279_);
        if (inst == null) return;
        inst.m_22120_(LOCK_SPEED_UUID);
        if (freeze) inst.m_22118_(SPEED_LOCK);
    }

    /**
     * Returns the first ServerPlayer with this UUID across all levels, or null when none matches
     * or no server runs.
     */
    private ServerPlayer playerByUUID(UUID id) {
        for (ServerLevel level : ServerAccess.allLevels()) {
            net.minecraft.world.entity.player.Player p = level.m_46003_(id);
            if (p instanceof ServerPlayer sp) return sp;
        }
        return null;
    }
}
