// Stand-in for Minecraft 1.20.1's EntityDataSerializer (host, not the real code): how a synced value is copied to the client copy.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** Copy handed to another side (immutable values are returned as is). */
    T copy(T value);
}
