// Stand-in for Minecraft 1.20.1's Scoreboard (host, not the real code): teams by name and each entry's team.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    /** getPlayerTeam: the team with that name, or null. */
    public PlayerTeam m_83489_(String name) {
        return teamsByName.get(name);
    }

    /** addPlayerTeam: a new empty team; the name must be free. */
    public PlayerTeam m_83492_(String name) {
        if (teamsByName.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teamsByName.put(name, team);
        return team;
    }

    /** removePlayerTeam: drops the team and its memberships. */
    public void m_83475_(PlayerTeam team) {
        teamsByName.remove(team.m_5758_());
        for (String member : team.members()) teamsByPlayer.remove(member);
        team.members().clear();
    }

    /** addPlayerToTeam: leaves any old team first; false when the team is unknown. */
    public boolean m_6546_(String member, PlayerTeam team) {
        // An unregistered team gives false here; Minecraft does not check and always returns true.
        if (!teamsByName.containsValue(team)) return false;
        PlayerTeam old = m_83500_(member);
        if (old != null) m_6519_(member, old);
        teamsByPlayer.put(member, team);
        team.members().add(member);
        return true;
    }

    /** removePlayerFromTeam(String): leaves whatever team; false when in none. */
    public boolean m_83495_(String member) {
        PlayerTeam team = m_83500_(member);
        if (team == null) return false;
        m_6519_(member, team);
        return true;
    }

    /** removePlayerFromTeam(String, PlayerTeam): the entry must be in that team. */
    public void m_6519_(String member, PlayerTeam team) {
        if (m_83500_(member) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.m_5758_() + "'.");
        }
        teamsByPlayer.remove(member);
        team.members().remove(member);
    }

    /** getPlayersTeam: the team an entry belongs to, or null. */
    public PlayerTeam m_83500_(String member) {
        return teamsByPlayer.get(member);
    }

    /** getPlayerTeams */
    public Collection<PlayerTeam> m_83491_() {
        return Collections.unmodifiableCollection(teamsByName.values());
    }
}
