// Stand-in for Minecraft 1.20.1's ServerChunkCache (host, not the real code): sends entity packets to the players tracking the entity.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        super(level);
        this.level = level;
    }

    @Override
    public ServerLevel m_7653_() { return level; }

    /** broadcast: sends the packet to each player tracking the entity (not to the entity itself). */
    public void m_8445_(Entity entity, Packet<?> packet) {
        for (ServerPlayer p : level.trackingPlayers(entity)) {
            if (p.f_8906_ != null) p.f_8906_.m_9829_(packet);
        }
    }

    /** broadcastAndSend: as broadcast, plus to the entity itself when it is a player. */
    public void m_8394_(Entity entity, Packet<?> packet) {
        if (entity instanceof ServerPlayer sp && sp.f_8906_ != null) sp.f_8906_.m_9829_(packet);
        m_8445_(entity, packet);
    }
}
