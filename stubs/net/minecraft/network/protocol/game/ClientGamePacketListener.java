// Stand-in for Minecraft 1.20.1's ClientGamePacketListener (host, not the real code): the client's receiver of game packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    /** Shows the hurt flash of the packet's entity. */
    void handleHurtAnimation(ClientboundHurtAnimationPacket packet);
}
