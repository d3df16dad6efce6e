// Stand-in for Minecraft 1.20.1's ClientboundHurtAnimationPacket (host, not the real code): tells clients to flash an entity as hurt, from a direction (yaw).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

public record ClientboundHurtAnimationPacket(int id, float yaw) implements Packet<ClientGamePacketListener> {
    public ClientboundHurtAnimationPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_(), buf.readFloat());
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130130_(id);
        buf.writeFloat(yaw);
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleHurtAnimation(this);
    }
}
