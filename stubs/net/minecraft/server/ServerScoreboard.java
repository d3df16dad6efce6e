// Stand-in for Minecraft 1.20.1's ServerScoreboard (host, not the real code): the server's one scoreboard (teams), shared by its levels.
package net.minecraft.server;

import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    private final MinecraftServer server;

    public ServerScoreboard(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean m_6546_(String member, PlayerTeam team) {
        // Sends no team packet, unlike Minecraft.
        return super.m_6546_(member, team);
    }

    @Override
    public void m_6519_(String member, PlayerTeam team) {
        super.m_6519_(member, team);
    }

    public MinecraftServer server() { return server; }
}
