// Stand-in for Minecraft 1.20.1's SkinManager (host, not the real code): knows only skins the host registered (there is no skin server), so callers fall back to the default skin.
package net.minecraft.client.resources;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    private final Map<UUID, Map<MinecraftProfileTexture.Type, MinecraftProfileTexture>> known = new HashMap<>();
    private int registrations;

    /** getInsecureSkinInformation: the textures known for the profile's UUID (empty when none). */
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) {
        Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = profile.getId() == null ? null : known.get(profile.getId());
        return map == null ? new EnumMap<>(MinecraftProfileTexture.Type.class) : new EnumMap<>(map);
    }

    /** registerSkins: calls back at once for each known texture of the profile; unknown profiles get no callback. */
    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
        registrations++;
        // requireSecure is ignored; Minecraft uses it to demand signed textures.
        m_118815_(profile).forEach((type, texture) -> callback.onSkinTextureAvailable(type, m_118825_(texture, type), texture));
    }

    /** registerTexture: the texture's location, "skins/<hash>" (capes/elytra under their own folder). */
    public ResourceLocation m_118825_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        String folder = switch (type) {
            case SKIN -> "skins";
            case CAPE -> "capes";
            case ELYTRA -> "elytra";
        };
        // Only builds the location; Minecraft also registers a downloading texture there.
        return new ResourceLocation("minecraft", folder + "/" + texture.getHash());
    }

    /** Host-internal: make a texture known for a player UUID (as if the skin server had answered). */
    public void registerKnown(UUID uuid, MinecraftProfileTexture.Type type, MinecraftProfileTexture texture) {
        known.computeIfAbsent(uuid, u -> new EnumMap<>(MinecraftProfileTexture.Type.class)).put(type, texture);
    }

    /** How many times registerSkins was called. */
    public int registrations() { return registrations; }

    /** Called with each texture that becomes available. */
    @FunctionalInterface
    public interface SkinTextureCallback {
        void onSkinTextureAvailable(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }
}
