// Stand-in for Minecraft 1.20.1's PlayerList (host, not the real code): the server's logged-in players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** Host-internal: a player logs in (the Game also adds it to its level). */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    /** Host-internal: a player logs out. */
    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }

    /** The logged-in players (host plain name). */
    public List<ServerPlayer> getPlayers() {
        // A read-only view, unlike the real getPlayers, which returns the live list itself.
        return Collections.unmodifiableList(players);
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return getPlayers(); }

    /** getPlayer(UUID): the online player with that UUID, or null. */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** getPlayerByName: by profile name, case-insensitive, or null. */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** getPlayerCount */
    public int m_11309_() { return players.size(); }

    /** Host-internal: sends a packet to every player's connection. */
    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer p : players) if (p.f_8906_ != null) p.f_8906_.m_9829_(packet);
    }
}
