/*
 * Sets up one Forge SimpleChannel carrying two server-to-client messages, the target list and the
 * lock flag, plus server-side helpers that send each to a single player. init must run before the
 * senders. The handlers run on the network thread, so each packet class moves its work to the game
 * thread itself.
 */
package com.calroza.network;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    /**
     * This string is both the version sent and the only one accepted on either side, so a peer
     * with any other value is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel CHANNEL;
    private NetworkHandler(){}

    public static void init() {
        // Guards against registering the channel name a second time when init is called again.
        if (CHANNEL != null) return;
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("ixvarel", "reign_of_darkness_main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Ids follow registration order (targets 0, lock 1), so both sides must register in the
        // same order, and inserting a message earlier shifts the later ids.
        int id = 0;
        CHANNEL.messageBuilder(S2CTargetsPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CTargetsPacket::encode)
                .decoder(S2CTargetsPacket::decode)
                .consumerNetworkThread(S2CTargetsPacket::handle)
                .add();

        CHANNEL.messageBuilder(S2CLockPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CLockPacket::encode)
                .decoder(S2CLockPacket::decode)
                .consumerNetworkThread(S2CLockPacket::handle)
                .add();
    }

    // 服务端：向单个玩家同步高亮目标
    public static void sendTargetsTo(ServerPlayer player, List<BlockPos> targets, boolean show) {
        // Drops the update without sending if init has not run.
        if (CHANNEL == null) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new S2CTargetsPacket(targets, show));
    }

    // 服务端：向单个玩家同步锁定状态
    public static void sendLockTo(ServerPlayer player, boolean lock) {
        if (CHANNEL == null) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new S2CLockPacket(lock));
    }
}
