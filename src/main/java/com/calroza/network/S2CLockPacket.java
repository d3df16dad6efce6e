/*
 * Carries one boolean from server to client and stores it in ClientLock, which the render handlers
 * poll.
 */
package com.calroza.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CLockPacket {

    public final boolean lock;

    public S2CLockPacket(boolean lock) { this.lock = lock; }

    public static void encode(S2CLockPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.lock);
    }

    public static S2CLockPacket decode(FriendlyByteBuf buf) {
        return new S2CLockPacket(buf.readBoolean());
    }

    public static void handle(S2CLockPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Checked on the game thread. If this field is null at that moment, the packet is
            // discarded rather than retried, and the flag keeps its old value.
            if (Minecraft.m_91087_().f_91074_ != null) {
                if (msg.lock) {
                    // This is only done on lock, and unlocking leaves the field as it is.
                    Minecraft.m_91087_().f_91074_.f_108618_.f_108572_ = false;
                }
                ClientLock.setLocked(msg.lock);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    public static final class ClientLock {
        /**
         * Volatile, so a write from one thread is seen by readers on any other.
         */
        private static volatile boolean locked = false;
        public static void setLocked(boolean value) { locked = value; }
        public static boolean isLocked() { return locked; }
    }
}
