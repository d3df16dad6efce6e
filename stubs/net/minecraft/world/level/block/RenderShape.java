// Stand-in for Minecraft 1.20.1's RenderShape (host, not the real code): how a block would be drawn (nothing is drawn here).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
