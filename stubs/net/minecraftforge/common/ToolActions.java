// Stand-in for Forge 47's ToolActions (host, not the real code): the named tool actions the game asks items about.
package net.minecraftforge.common;

/**
 * Only four of Forge's many actions exist here.
 */
public final class ToolActions {
    public static final ToolAction SWORD_DIG = ToolAction.get("sword_dig");
    public static final ToolAction SWORD_SWEEP = ToolAction.get("sword_sweep");
    public static final ToolAction AXE_DIG = ToolAction.get("axe_dig");
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");

    private ToolActions() {}
}
