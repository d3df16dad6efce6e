// Stand-in for Forge 47's IForgeRegistry (host, not the real code): a name <-> object registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    ResourceLocation getRegistryName();

    /** The value under this name; for a registry with a default (air, pig) the default when absent, else null. */
    V getValue(ResourceLocation key);

    /** The name of this value, or null if it is not registered. */
    ResourceLocation getKey(V value);

    Optional<ResourceKey<V>> getResourceKey(V value);

    boolean containsKey(ResourceLocation key);

    boolean containsValue(V value);

    boolean isEmpty();

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();

    /** Host-internal: adds a value under a name (vanilla holders and RegisterEvent use it). */
    void register(ResourceLocation key, V value);

    void register(String key, V value);
}
