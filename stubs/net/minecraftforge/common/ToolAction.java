// Stand-in for Forge 47's ToolAction (host, not the real code): an interned named action a tool may perform.
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolAction {
    private static final Map<String, ToolAction> ACTIONS = new ConcurrentHashMap<>();

    private final String name;

    private ToolAction(String name) { this.name = name; }

    /** The one action with this name (created on first use). */
    public static ToolAction get(String name) {
        return ACTIONS.computeIfAbsent(name, ToolAction::new);
    }

    public String name() { return name; }

    @Override
    public String toString() { return "ToolAction[" + name + "]"; }
}
