// Stand-in for Minecraft 1.20.1's Items (host, not the real code): the vanilla items the host needs (air, the item of empty stacks), registered as minecraft:<id>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    /**
     * Vanilla's air is an AirItem.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
