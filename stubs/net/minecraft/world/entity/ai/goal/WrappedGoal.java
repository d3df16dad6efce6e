// Stand-in for Minecraft 1.20.1's WrappedGoal (host, not the real code): a goal as its selector holds it.
package net.minecraft.world.entity.ai.goal;

/**
 * Does not extend Goal, unlike Minecraft's.
 */
public class WrappedGoal {
    private final Goal goal;

    public WrappedGoal(Goal goal) { this.goal = goal; }

    /** getGoal */
    public Goal m_26015_() { return goal; }
}
