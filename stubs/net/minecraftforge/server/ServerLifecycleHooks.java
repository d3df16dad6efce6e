// Stand-in for Forge 47's ServerLifecycleHooks (host, not the real code): holds the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    /** The running server, or null when none runs. */
    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host-internal: set by the start when the server starts (null when it stops). */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
