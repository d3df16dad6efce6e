// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (host, not the real code): the server end of a player's connection; prints packets it sends.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** connection */
    public final Connection f_9742_;
    public final ServerPlayer player;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        this.player = player;
        connection.setPlayer(player);
    }

    public MinecraftServer getServer() { return server; }

    /** send: records the packet on the connection and prints one line. */
    public void m_9829_(Packet<?> packet) {
        // Prints a line for every packet sent; the real send only writes to the connection.
        System.out.println("packet " + packet.getClass().getSimpleName() + " to " + player.m_36316_().getName());
        f_9742_.send(packet);
    }
}
