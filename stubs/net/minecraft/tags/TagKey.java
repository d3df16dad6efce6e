// Stand-in for Minecraft 1.20.1's TagKey (host, not the real code): names a tag (registry and tag id); membership is kept by the tagged things.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation registry, ResourceLocation location) {
    /** Host-internal factory: a tag of that registry (named by id) with that tag id. */
    public static <T> TagKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    @Override
    public String toString() { return "TagKey[" + registry + " / " + location + "]"; }
}
