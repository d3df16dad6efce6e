// Stand-in for Minecraft 1.20.1's ItemBlockRenderTypes (host, not the real code): remembers which render layer each block was given.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> BLOCK_LAYERS = new HashMap<>();

    /** Forge's setRenderLayer(Block, RenderType) (deprecated there, still honoured). */
    public static void setRenderLayer(Block block, RenderType type) {
        BLOCK_LAYERS.put(block, type);
    }

    /** The layer set for the block, solid when none was set. */
    public static RenderType getRenderLayer(Block block) {
        return BLOCK_LAYERS.getOrDefault(block, RenderType.solid());
    }
}
