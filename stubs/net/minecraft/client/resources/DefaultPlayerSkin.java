// Stand-in for Minecraft 1.20.1's DefaultPlayerSkin (host, not the real code): the skin a player without a loaded skin gets, chosen from the UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

    /** An odd UUID hash gets the slim skin. */
    private static boolean isSlim(UUID uuid) { return (uuid.hashCode() & 1) == 1; }

    /** getDefaultSkin */
    public static ResourceLocation m_118627_(UUID uuid) { return isSlim(uuid) ? ALEX : STEVE; }

    /** getSkinModelName: "slim" or "default". */
    public static String m_118629_(UUID uuid) { return isSlim(uuid) ? "slim" : "default"; }
}
