/*
 * Sends block positions plus a show flag to one client and stores them in ClientTargets for client
 * code to read. Both the constructor and setTargets copy with List.copyOf, so stored lists are
 * unmodifiable and a null element throws.
 */
package com.calroza.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CTargetsPacket {

    public final List<BlockPos> targets;
    public final boolean show;

    public S2CTargetsPacket(List<BlockPos> targets, boolean show) {
        this.targets = List.copyOf(targets);
        this.show = show;
    }

    // 编码：[boolean show][varint count][blocks...]
    public static void encode(S2CTargetsPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.show);
        // For example, show=true with two positions writes one boolean, the varint 2, then both
        // positions.
        buf.m_130130_(msg.targets.size());
        for (BlockPos p : msg.targets) buf.m_130064_(p);
    }

    public static S2CTargetsPacket decode(FriendlyByteBuf buf) {
        boolean show = buf.readBoolean();
        // Must match the count written by encode, so the loop reads exactly that many positions
        // and stays aligned.
        int n = buf.m_130242_();
        List<BlockPos> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) list.add(buf.m_130135_());
        return new S2CTargetsPacket(list, show);
    }

    public static void handle(S2CTargetsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Deferred from the network thread to the game thread.
        ctx.get().enqueueWork(() -> ClientTargets.setTargets(msg.targets, msg.show));
        ctx.get().setPacketHandled(true);
    }

    public static final class ClientTargets {
        /**
         * Starts empty and hidden until the first packet arrives, and get hands out the
         * unmodifiable list itself.
         */
        private static volatile List<BlockPos> current = List.of();
        private static volatile boolean visible = false;
        public static void setTargets(List<BlockPos> targets, boolean show) {
            current = List.copyOf(targets);
            visible = show;
        }
        public static List<BlockPos> get() { return current; }
        public static boolean isVisible() { return visible; }
    }
}
