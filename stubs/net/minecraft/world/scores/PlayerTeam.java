// Stand-in for Minecraft 1.20.1's PlayerTeam (host, not the real code): a scoreboard team with members and a colour.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public class PlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    /** getScoreboard */
    public Scoreboard m_83405_() { return scoreboard; }

    @Override
    public String m_5758_() { return name; }

    /** setColor */
    public void m_83351_(ChatFormatting color) { this.color = color; }

    @Override
    public ChatFormatting m_7414_() { return color; }

    /** The team colour (host-internal plain name). */
    public ChatFormatting getColor() { return color; }

    @Override
    public Collection<String> m_6809_() { return Collections.unmodifiableSet(players); }

    /** Host-internal: the live member set, changed only by the Scoreboard. */
    Set<String> members() { return players; }

    @Override
    public String toString() { return "PlayerTeam{" + name + ", " + color + ", " + players + "}"; }
}
