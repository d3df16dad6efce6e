// Stand-in for Minecraft 1.20.1's Packet (host, not the real code): a network packet for a listener type T; write puts its fields on a buffer.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T> {
    /** Writes the packet's fields. */
    void write(FriendlyByteBuf buf);

    /** Lets the receiving listener act on the packet. */
    void handle(T listener);
}
