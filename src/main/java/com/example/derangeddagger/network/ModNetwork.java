/*
 * Builds the mod's SimpleChannel and registers its two messages. init has to run before anything
 * sends on CHANNEL, which stays null until then. Client and server each accept only the exact
 * PROTOCOL string, so a peer reporting another version is refused.
 */
package com.example.derangeddagger.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@SuppressWarnings("removal")
public class ModNetwork {
    /**
     * Both version checks compare against this value, so any change to it splits old and new
     * peers.
     */
    private static final String PROTOCOL = "1";
    public static SimpleChannel CHANNEL;

    @SuppressWarnings("removal")
    public static void init() {
        CHANNEL = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("ixvarel", "deranged_dagger_main"))
            .clientAcceptedVersions(v -> PROTOCOL.equals(v))
            .serverAcceptedVersions(v -> PROTOCOL.equals(v))
            .networkProtocolVersion(() -> PROTOCOL)
            .simpleChannel();

        // Message ids follow registration order, 0 for MissedAttackC2S and 1 for
        // FrenzyOutlineSyncS2C, so both sides have to register in the same order.
        int id = 0;
        CHANNEL.messageBuilder(MissedAttackC2S.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(MissedAttackC2S::decode)
                .encoder(MissedAttackC2S::encode)
                .consumerMainThread(MissedAttackC2S::handle)
                .add();

        // Sent by ModEvents to a single player and handled on the client.
        CHANNEL.messageBuilder(FrenzyOutlineSyncS2C.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(FrenzyOutlineSyncS2C::decode)
                .encoder(FrenzyOutlineSyncS2C::encode)
                .consumerMainThread(FrenzyOutlineSyncS2C::handle)
                .add();
    }
}
