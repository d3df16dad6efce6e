// Stand-in for Minecraft 1.20.1's MinecraftServer (host, not the real code): the integrated server holding the levels, the player list and the scoreboard.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final ServerScoreboard scoreboard;
    private int tickCount;

    /** Builds the overworld and the nether, an empty player list and the scoreboard. */
    public MinecraftServer() {
        this.scoreboard = new ServerScoreboard(this);
        this.playerList = new PlayerList(this);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        // Only the overworld and the nether exist here, so m_129880_ gives null for the End,
        // unlike Minecraft.
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
    }

    /** The overworld (host plain name). */
    public ServerLevel overworld() {
        return levels.get(Level.f_46428_);
    }

    /** overworld */
    public ServerLevel m_129783_() { return overworld(); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return Collections.unmodifiableList(new ArrayList<>(levels.values()));
    }

    /** getLevel: the level of that dimension, or null. */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** The server scoreboard (host plain name). */
    public ServerScoreboard getScoreboard() { return scoreboard; }

    /** getScoreboard */
    public ServerScoreboard m_129896_() { return scoreboard; }

    /** Server ticks so far (counted by the Game's server tick through countTick). */
    public int getTickCount() { return tickCount; }

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    /** Host-internal: counts one server tick (the Game calls it once per server tick). */
    public void countTick() { tickCount++; }

    /** Runs work on the server thread: this host has one thread, so it runs now. */
    public void execute(Runnable work) { work.run(); }

    /** isDedicatedServer: an integrated server. */
    public boolean m_6982_() { return false; }
}
