// Stand-in for Forge 47's ForgeRegistry (host, not the real code): the IForgeRegistry implementation, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> registryKey;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> registryKey, ResourceLocation defaultKey) {
        this.registryKey = registryKey;
        this.defaultKey = defaultKey;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return registryKey; }

    @Override
    public ResourceLocation getRegistryName() { return registryKey.m_135782_(); }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        V v = byName.get(key);
        return v != null || defaultKey == null ? v : byName.get(defaultKey);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public Optional<ResourceKey<V>> getResourceKey(V value) {
        ResourceLocation name = getKey(value);
        return name == null ? Optional.empty() : Optional.of(keyFor(name));
    }

    /** The (interned) resource key of a name in this registry. */
    public ResourceKey<V> keyFor(ResourceLocation name) {
        return ResourceKey.create(registryKey, name);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) { return byName.containsKey(key); }

    @Override
    public synchronized boolean containsValue(V value) { return byValue.containsKey(value); }

    @Override
    public synchronized boolean isEmpty() { return byName.isEmpty(); }

    @Override
    public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(byName.keySet())); }

    @Override
    public synchronized Collection<V> getValues() { return Collections.unmodifiableList(new java.util.ArrayList<>(byName.values())); }

    @Override
    public synchronized Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Map<ResourceKey<V>, V> out = new LinkedHashMap<>();
        byName.forEach((k, v) -> out.put(keyFor(k), v));
        return Collections.unmodifiableSet(out.entrySet());
    }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // Only a null value, a repeated name or a repeated object is refused. Nothing ever locks
        // this registry, unlike Forge, which throws when something is registered after the
        // registry has been frozen at the end of loading.
        if (value == null) throw new IllegalArgumentException("Can't register null object under " + key + " in " + getRegistryName());
        V old = byName.get(key);
        if (old != null) {
            throw new IllegalArgumentException("The name " + key + " has been registered twice in " + getRegistryName()
                    + ", for " + old + " and " + value + ".");
        }
        ResourceLocation oldName = byValue.get(value);
        if (oldName != null) {
            throw new IllegalArgumentException("The object " + value + " has been registered twice in " + getRegistryName()
                    + ", using the names " + oldName + " and " + key + ".");
        }
        byName.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public void register(String key, V value) {
        register(new ResourceLocation(key), value);
    }

    @Override
    public String toString() { return "Registry[" + getRegistryName() + "]"; }
}
