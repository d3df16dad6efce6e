// Stand-in for Minecraft 1.20.1's InteractionResult (host, not the real code): the outcome of using an item or block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    CONSUME_PARTIAL,
    PASS,
    FAIL;

    /** sidedSuccess: SUCCESS on the client (arm swings), CONSUME on the server. */
    public static InteractionResult m_19078_(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }

    /** True when the use counted (the game stops trying other handlers). */
    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME || this == CONSUME_PARTIAL;
    }

    /** True when the arm swings. */
    public boolean shouldSwing() {
        return this == SUCCESS;
    }
}
