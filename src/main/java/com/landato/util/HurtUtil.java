package com.landato.util;

import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class HurtUtil {
    private HurtUtil(){}

    /** Sends a hurt flash for the entity without applying any damage. */
    public static void sendHurtAnimation(LivingEntity entity) {
        // Only a server level can broadcast packets, so on the client side this does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        float yaw = entity.m_146908_();
        ClientboundHurtAnimationPacket pkt =
                new ClientboundHurtAnimationPacket(entity.m_19879_(), yaw);

        // A player is not among its own trackers, so the packet must also go to its own
        // connection.
        if (entity instanceof ServerPlayer sp) {
            sp.f_8906_.m_9829_(pkt); // send to self
        }
        // broadcast to players tracking the entity
        level.m_7726_().m_8445_(entity, pkt);
    }
}
