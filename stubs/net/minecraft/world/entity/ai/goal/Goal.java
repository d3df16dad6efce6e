// Stand-in for Minecraft 1.20.1's Goal (host, not the real code): one AI behaviour a mob's goal selector starts, ticks and stops.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public abstract boolean m_8036_();
    /** canContinueToUse: by default while canUse holds. */
    public boolean m_8045_() { return m_8036_(); }
    /** start */
    public void m_8056_() {}
    /** stop */
    public void m_8041_() {}
    /** tick (each tick while running) */
    public void tick() {}
    public boolean isInterruptable() { return true; }

    /** setFlags */
    public void m_7021_(EnumSet<Flag> set) { flags.clear(); flags.addAll(set); }
    public EnumSet<Flag> getFlags() { return flags; }

    @Override public String toString() { return getClass().getSimpleName(); }
}
