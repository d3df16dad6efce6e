// Stand-in for Minecraft 1.20.1's Team (host, not the real code): a named group of scoreboard entries with a colour.
package net.minecraft.world.scores;

import java.util.Collection;
import net.minecraft.ChatFormatting;

public abstract class Team {
    /** getName */
    public abstract String m_5758_();

    /** getColor */
    public abstract ChatFormatting m_7414_();

    /** getPlayers: the member entries (player names or entity UUID strings). */
    public abstract Collection<String> m_6809_();

    /** isAlliedTo(Team) */
    public boolean m_83536_(Team other) {
        return other != null && this == other;
    }
}
