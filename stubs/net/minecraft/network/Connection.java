// Stand-in for Minecraft 1.20.1's Connection (host, not the real code): a player's connection; the integrated client's is a memory connection.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class Connection {
    private final boolean memory;
    private ServerPlayer player;
    private boolean connected = true;
    private final List<Packet<?>> sent = new ArrayList<>();

    /** @param memory true for the in-JVM connection to the integrated client */
    public Connection(boolean memory) { this.memory = memory; }

    public boolean isMemoryConnection() { return memory; }

    public boolean isConnected() { return connected; }

    public void disconnect() { connected = false; }

    /** Host-internal: the server-side player of this connection (set by its packet listener). */
    public ServerPlayer getPlayer() { return player; }

    public void setPlayer(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) {
        // Drops packets once disconnected; the game's Connection queues them instead.
        if (connected) sent.add(packet);
    }

    /** Host-internal: packets sent so far. */
    public List<Packet<?>> getSentPackets() { return List.copyOf(sent); }
}
