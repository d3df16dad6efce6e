/*
 * Sets up the mod's network channel, registers the shroud sync packet for server-to-client
 * delivery, and sends that packet for an entity. register must run before any send.
 */
package com.example.nightshroud.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NSNetwork {

    public static final String PROTOCOL = "1";
    /**
     * Both the client and server predicates compare against the same "1" string, so a peer
     * reporting any other version is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ixvarel", "night_shroud_main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Each registration takes the next discriminator. Calling register twice would add
     * ShroudSyncPacket a second time under id 1.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.messageBuilder(
                        ShroudSyncPacket.class,
                        id++,
                        NetworkDirection.PLAY_TO_CLIENT
                )
                .encoder(ShroudSyncPacket::encode)
                .decoder(ShroudSyncPacket::decode)
                .consumerMainThread(ShroudSyncPacket::handle)
                .add();
    }

    public static void sendShroudToTracking(Entity entity, boolean shrouded) {
        // The packet goes to every client tracking the entity, and also to the entity itself when
        // it is a player.
        CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new ShroudSyncPacket(entity.m_19879_(), shrouded)
        );
    }
}
