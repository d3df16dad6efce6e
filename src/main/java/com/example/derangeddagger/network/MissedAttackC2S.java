package com.example.derangeddagger.network;

import com.example.derangeddagger.event.ModEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client when a frenzied dagger swing hits nothing. It carries no data; the server
 * checks the sender itself.
 */
public class MissedAttackC2S {
    public MissedAttackC2S() {}

    /**
     * No bytes are read, so every decode yields a fresh empty message.
     */
    public static MissedAttackC2S decode(FriendlyByteBuf buf) {
        return new MissedAttackC2S();
    }

    public static void encode(MissedAttackC2S msg, FriendlyByteBuf buf) {
        // no payload
    }

    public static void handle(MissedAttackC2S msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // Runs on the server main thread; a message without a sender player is dropped.
        c.enqueueWork(() -> {
            ServerPlayer sender = c.getSender();
            if (sender != null) {
                ModEvents.onPlayerMissedAttack(sender);
            }
        });
        // Marked handled at once, before the queued work has run.
        c.setPacketHandled(true);
    }
}
