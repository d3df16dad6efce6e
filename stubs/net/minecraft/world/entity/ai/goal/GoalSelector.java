// Stand-in for Minecraft 1.20.1's GoalSelector (host, not the real code): runs a mob's goals by priority and flags each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        // Entries are re-sorted by priority on each add, so a tick tries higher-priority goals
        // first, whereas Minecraft keeps goals in insertion order and settles clashes only through
        // the flag locks.
        entries.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public void removeGoal(Goal goal) {
        for (Entry e : new ArrayList<>(entries)) {
            if (e.goal == goal) {
                if (e.running) stop(e);
                entries.remove(e);
            }
        }
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() {
        // Each call builds new wrappers in a new set, so changing the returned set leaves the
        // selector untouched, unlike Minecraft, which returns its own live set of wrapped goals.
        Set<WrappedGoal> out = new LinkedHashSet<>();
        for (Entry e : entries) out.add(new WrappedGoal(e.goal));
        return out;
    }

    public List<Goal> getRunningGoals() {
        List<Goal> out = new ArrayList<>();
        for (Entry e : entries) if (e.running) out.add(e.goal);
        return out;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
        locks.values().removeIf(x -> x == e);
    }

    /** One tick: stop goals that can't continue, start usable ones whose flags are free or held by lower priority, tick running ones. */
    public void tick() {
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running && !e.goal.m_8045_()) stop(e);
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) continue;
            boolean free = true;
            for (Goal.Flag f : e.goal.getFlags()) {
                Entry holder = locks.get(f);
                if (holder != null && (holder.priority <= e.priority || !holder.goal.isInterruptable())) { free = false; break; }
            }
            if (!free || !e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.getFlags()) {
                Entry holder = locks.get(f);
                if (holder != null && holder.running) stop(holder);
                locks.put(f, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) e.goal.tick();
        }
    }
}
