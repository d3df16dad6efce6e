// Stand-in for Minecraft 1.20.1's InteractionHand (host, not the real code): main hand or off hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
