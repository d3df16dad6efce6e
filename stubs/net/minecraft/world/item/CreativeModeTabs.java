// Stand-in for Minecraft 1.20.1's CreativeModeTabs (host, not the real code): the keys of the vanilla creative tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /** TOOLS_AND_UTILITIES */
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");

    /** Host-internal: every vanilla tab key, in the creative screen's order. */
    public static final List<ResourceKey<CreativeModeTab>> ALL_VANILLA_KEYS = List.of(
            key("building_blocks"), key("colored_blocks"), key("natural_blocks"), key("functional_blocks"),
            key("redstone_blocks"), key("hotbar"), key("search"), f_256869_, key("combat"),
            key("food_and_drinks"), key("ingredients"), key("spawn_eggs"), key("op_blocks"), key("inventory"));

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.f_279569_, new ResourceLocation("minecraft", name));
    }
}
