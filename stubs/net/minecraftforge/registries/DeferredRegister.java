// Stand-in for Forge 47's DeferredRegister (host, not the real code): collects named suppliers and registers them on its RegisterEvent.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registeredOnBus;
    private boolean seenRegisterEvent;
    private static final java.util.List<DeferredRegister<?>> ALL = new java.util.concurrent.CopyOnWriteArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        if (registry == null) throw new IllegalArgumentException("Unknown registry for DeferredRegister of " + modid);
        this.registry = registry;
        this.modid = modid;
        ALL.add(this);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * Needs ForgeRegistries.byKey to know the registry, else the constructor throws; Forge accepts
     * any registry key here, including one for a registry the mod creates later.
     */
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistries.byKey(key), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(ForgeRegistries.byKey(ResourceKey.createRegistryKey(registryName)), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        if (sup == null) throw new NullPointerException("Cannot register a null supplier");
        ResourceLocation key = new ResourceLocation(modid, name);
        RegistryObject<I> ro = new RegistryObject<>(key, registry);
        for (RegistryObject<T> existing : entries.keySet()) {
            if (existing.getId().equals(key)) throw new IllegalArgumentException("Duplicate registration " + name);
        }
        entries.put((RegistryObject<T>) ro, sup);
        return ro;
    }

    /** Adds the RegisterEvent listener to the mod bus; a DeferredRegister can be on one bus only. */
    public void register(IEventBus bus) {
        if (registeredOnBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registeredOnBus = true;
        // Only the RegisterEvent listener is added; Forge also listens for NewRegistryEvent when a
        // DeferredRegister creates its own registry.
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().m_135782_().equals(registry.getRegistryName())) return;
        seenRegisterEvent = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            if (value == null) throw new NullPointerException("Supplier for " + e.getKey().getId() + " returned null");
            registry.register(e.getKey().getId(), value);
        }
    }

    public static void updateReferences(IForgeRegistry<?> registry) {
        for (DeferredRegister<?> dr : ALL) {
            if (dr.registry == registry) dr.entries.keySet().forEach(RegistryObject::updateReference);
        }
    }

    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableSet(entries.keySet()); }

    public ResourceKey<? extends Registry<T>> getRegistryKey() { return registry.getRegistryKey(); }

    public ResourceLocation getRegistryName() { return registry.getRegistryName(); }
}
