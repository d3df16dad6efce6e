// Stand-in for Minecraft 1.20.1's ItemLike (host, not the real code): anything that stands for an item (an Item, or a Block via its BlockItem).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** The item this stands for (a block without an item gives the air item). */
    Item asItem();
}
