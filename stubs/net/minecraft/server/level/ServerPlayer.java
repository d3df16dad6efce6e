// Stand-in for Minecraft 1.20.1's ServerPlayer (host, not the real code): the server's player with its connection, level and teleports.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public class ServerPlayer extends Player {
    /** connection (set by the game at login) */
    public ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer server;

    /** Places itself at the world spawn (0.5, 64, 0.5) facing south; the game adds it to the level. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 64, 0), 0.0f, profile);
        this.server = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public MinecraftServer getServer() { return server; }

    /** teleportTo(level, x, y, z, yRot, xRot): moves between levels when the level differs (EntityTravelToDimensionEvent first; cancel stays). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.m_46472_()))) return;
            m_9236_().removeEntity(this);
            setLevel(level);
            m_7678_(x, y, z, yRot, xRot);
            level.m_7967_(this);
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
        f_20885_ = yRot;
        f_20883_ = yRot;
    }
}
