/*
 * A network message carrying an entity id and a shrouded flag. It is written by encode, rebuilt by
 * decode on the receiver, and applied by handle to the ClientShroud set on the main thread.
 */
package com.example.nightshroud.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ShroudSyncPacket {
    private final int entityId;
    private final boolean shrouded;

    public ShroudSyncPacket(int entityId, boolean shrouded) {
        this.entityId = entityId;
        this.shrouded = shrouded;
    }

    public static void encode(ShroudSyncPacket msg, FriendlyByteBuf buf) {
        // The id is written first and the boolean second. decode reads them in this same order, so
        // changing one order without the other would misread both fields.
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.shrouded);
    }

    public static ShroudSyncPacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        boolean s = buf.readBoolean();
        return new ShroudSyncPacket(id, s);
    }

    public static void handle(ShroudSyncPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // The set change is queued onto the main thread instead of running on the network thread
        // that delivered the packet.
        c.enqueueWork(() -> {
            if (msg.shrouded) ClientShroud.add(msg.entityId);
            else ClientShroud.remove(msg.entityId);
        });
        // Marking the packet handled right after queuing signals that the work was accepted, even
        // though it runs later.
        c.setPacketHandled(true);
    }
}
