// Stand-in for Minecraft 1.20.1's AbstractClientPlayer (host, not the real code): a player as the client sees it, with its skin from the SkinManager or the default skin.
package net.minecraft.client.player;

import java.util.Map;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // Origin and yaw 0 here; the real class takes the level's shared spawn position and angle.
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.clientLevel = level;
    }

    private MinecraftProfileTexture skin() {
        Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map =
                Minecraft.m_91087_().m_91109_().m_118815_(this.m_36316_());
        return map.get(MinecraftProfileTexture.Type.SKIN);
    }

    /** getSkinTextureLocation: the known skin, else the default skin for the UUID. */
    public ResourceLocation m_108560_() {
        MinecraftProfileTexture skin = skin();
        return skin != null ? Minecraft.m_91087_().m_91109_().m_118825_(skin, MinecraftProfileTexture.Type.SKIN)
                : DefaultPlayerSkin.m_118627_(this.m_20148_());
    }

    /** getModelName: "slim" or "default", from the known skin's metadata, else from the UUID. */
    public String m_108564_() {
        MinecraftProfileTexture skin = skin();
        if (skin == null) return DefaultPlayerSkin.m_118629_(this.m_20148_());
        String model = skin.getMetadata("model");
        return model == null ? "default" : model;
    }
}
