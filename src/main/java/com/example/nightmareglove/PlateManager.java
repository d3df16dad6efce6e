package com.example.nightmareglove;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class PlateManager {
    // Store per-owner and global back-reference by position
    private static final Map<UUID, Deque<PosKey>> PLATES_BY_OWNER = new HashMap<>();
    /**
     * These static maps live for the whole process and are never saved, so after a restart plates
     * still in the world have no entry and count as armed.
     */
    private static final Map<PosKey, UUID> OWNER_BY_POS = new HashMap<>();
    // Track arming tick for each plate (position -> enable tick)
    private static final Map<PosKey, Long> ARM_TICK_BY_POS = new HashMap<>();

    public static final int MAX_PLATES_PER_PLAYER = 5;

    public static int count(UUID owner) {
        Deque<PosKey> q = PLATES_BY_OWNER.get(owner);
        return q == null ? 0 : q.size();
    }

    public static boolean atLimit(UUID owner) {
        return count(owner) >= MAX_PLATES_PER_PLAYER;
    }

    public static void register(Level level, UUID owner, BlockPos pos) {
        PosKey key = PosKey.of(level, pos);
        Deque<PosKey> q = PLATES_BY_OWNER.computeIfAbsent(owner, id -> new ArrayDeque<>());
        q.addLast(key);
        OWNER_BY_POS.put(key, owner);
        // Arm after 2 seconds (40 ticks) from now
        ARM_TICK_BY_POS.put(key, level.m_46467_() + 40L);
    }

    public static void onRemoved(Level level, BlockPos pos) {
        PosKey key = PosKey.of(level, pos);
        onRemoved(key);
    }

    public static void onRemoved(PosKey key) {
        // Removing a position that isn't tracked does nothing, so calling this twice is harmless.
        UUID owner = OWNER_BY_POS.remove(key);
        ARM_TICK_BY_POS.remove(key);
        if (owner != null) {
            Deque<PosKey> q = PLATES_BY_OWNER.get(owner);
            if (q != null) {
                q.remove(key);
                // An owner's entry is dropped once it is empty, so count returns 0 through the
                // null branch.
                if (q.isEmpty()) PLATES_BY_OWNER.remove(owner);
            }
        }
    }

    // Returns true if the plate is armed (active), false if still in the 2s grace period
    public static boolean isArmed(Level level, BlockPos pos) {
        PosKey key = PosKey.of(level, pos);
        Long t = ARM_TICK_BY_POS.get(key);
        // A position with no record, such as one left over from before a restart, is treated as
        // armed.
        if (t == null) return true; // fallback: treat unknown as armed
        return level.m_46467_() >= t.longValue();
    }

    // Forcibly evict oldest plate for owner; returns true if one was removed
    public static boolean evictOldest(Level level, UUID owner) {
        Deque<PosKey> q = PLATES_BY_OWNER.get(owner);
        if (q == null || q.isEmpty()) return false;
        PosKey key = q.peekFirst();
        if (key == null) return false;
        // Ensure blocks removed if in the list
        if (level.m_7654_() != null) {
            // Plates can be in another dimension, so the level is looked up from the key rather
            // than using the caller's level.
            ServerLevel target = level.m_7654_().m_129880_(key.dimension);
            if (target != null) {
                // Setting air fires onRemove on the plate, which already clears the key; calling
                // onRemoved afterward is harmless. A key left from another world may point at any
                // block, so only a plate still standing there is removed.
                if (target.m_8055_(key.pos).m_60713_(ModBlocks.NIGHTMARE_PLATE.get())) target.m_7731_(key.pos, Blocks.f_50016_.m_49966_(), 3);
                onRemoved(key);
                return true;
            }
        }
        // If cannot resolve level, just drop from structures
        onRemoved(key);
        return true;
    }

    // Safely identify a unique position regardless of level instance reuse
    public static class PosKey {
        public final ResourceKey<Level> dimension;
        public final BlockPos pos;

        private PosKey(ResourceKey<Level> dimension, BlockPos pos) {
            this.dimension = dimension;
            // Keeps an immutable copy, because the caller's position may be mutable and changing
            // it later would break hashing.
            this.pos = pos.m_7949_();
        }

        public static PosKey of(Level level, BlockPos pos) {
            return new PosKey(level.m_46472_(), pos);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PosKey posKey = (PosKey) o;
            // Comparing by location lets two key instances for the same dimension match.
            return Objects.equals(dimension.m_135782_(), posKey.dimension.m_135782_())
                    && Objects.equals(pos, posKey.pos);
        }

        @Override
        public int hashCode() {
            return Objects.hash(dimension.m_135782_(), pos);
        }
    }
}
