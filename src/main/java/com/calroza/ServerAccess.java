/*
 * Yields the current server's levels for iteration, or an empty list when no server is running, so
 * callers such as player lookups can loop without a null check.
 */
package com.calroza;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class ServerAccess {
    private ServerAccess() {}

    public static Iterable<ServerLevel> allLevels() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return List.of();
        return server.m_129785_();
    }
}
