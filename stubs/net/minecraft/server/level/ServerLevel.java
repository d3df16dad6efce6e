// Stand-in for Minecraft 1.20.1's ServerLevel (host, not the real code): a server dimension: ticking, particles sent to players, entity tracking.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    /** Players see entities within this many blocks (horizontally). */
    public static final double TRACKING_RANGE = 64.0;

    private final MinecraftServer server;
    private final ServerChunkCache chunkCache;
    private final Map<Entity, Set<ServerPlayer>> trackers = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.chunkCache = new ServerChunkCache(this);
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public ServerChunkCache m_7726_() { return chunkCache; }

    @Override
    public ServerScoreboard m_6188_() { return server.getScoreboard(); }

    /** getEntity(UUID), or null. */
    public Entity m_8791_(UUID uuid) { return findEntity(uuid); }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** Host-internal: a logging-in or arriving player joins this level (EntityJoinLevelEvent as addFreshEntity). */
    public boolean addNewPlayer(ServerPlayer player) {
        return m_7967_(player);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        System.out.println("particles " + particle.m_6012_().id() + " x" + count + " at " + fmt(x, y, z));
        // Only counts players within 32 blocks; Minecraft also sends each of them a particle
        // packet.
        int sent = 0;
        for (ServerPlayer p : m_6907_()) {
            if (p.m_20275_(x, y, z) < 32.0 * 32.0) sent++;
        }
        return sent;
    }

    public void tick() {
        gameTime++;
        tickBlockEntities();
        // Server players tick from their connection, after the level's other entities.
        tickEntities(e -> !(e instanceof ServerPlayer));
        tickEntities(e -> e instanceof ServerPlayer);
        updateTracking();
    }

    /** Host-internal: the players currently tracking the entity. */
    public Set<ServerPlayer> trackingPlayers(Entity entity) {
        Set<ServerPlayer> set = trackers.get(entity);
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(set));
    }

    /** Host-internal: whether the player tracks (sees) the entity. */
    public boolean isTracking(ServerPlayer player, Entity entity) {
        Set<ServerPlayer> set = trackers.get(entity);
        return set != null && set.contains(player);
    }

    /** Host-internal: starts/stops tracking for each player and entity by distance; gone entities and players stop. */
    public void updateTracking() {
        List<ServerPlayer> players = m_6907_();
        List<Entity> present = allEntities();
        // Entities that left this level: every tracker stops.
        for (Entity e : new ArrayList<>(trackers.keySet())) {
            if (e.m_213877_() || !present.contains(e)) {
                for (ServerPlayer p : new ArrayList<>(trackers.remove(e))) stopTracking(p, e);
            }
        }
        for (Entity e : present) {
            if (e.m_213877_()) continue;
            Set<ServerPlayer> set = trackers.computeIfAbsent(e, k -> new LinkedHashSet<>());
            for (ServerPlayer p : new ArrayList<>(set)) {
                if (!players.contains(p)) {
                    set.remove(p);
                    stopTracking(p, e);
                }
            }
            for (ServerPlayer p : players) {
                if (p == e) continue;
                double ddx = p.m_20185_() - e.m_20185_(), ddz = p.m_20189_() - e.m_20189_();
                boolean inRange = ddx * ddx + ddz * ddz <= TRACKING_RANGE * TRACKING_RANGE;
                if (inRange && set.add(p)) {
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, e));
                } else if (!inRange && set.remove(p)) {
                    stopTracking(p, e);
                }
            }
            if (set.isEmpty()) trackers.remove(e);
        }
    }

    private void stopTracking(ServerPlayer p, Entity e) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StopTracking(p, e));
    }
}
