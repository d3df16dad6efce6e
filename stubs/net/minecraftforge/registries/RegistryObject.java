// Stand-in for Forge 47's RegistryObject (host, not the real code): a named reference filled once its registry event has run.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<T> key;
    private final IForgeRegistry<?> registry;
    private T value;

    @SuppressWarnings("unchecked")
    RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
        this.key = (ResourceKey<T>) ((ForgeRegistry<?>) registry).keyFor(name);
    }

    /** A reference to a name in a registry (filled by the next registry event for it, or now if present). */
    @SuppressWarnings("unchecked")
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<U> ro = new RegistryObject<>(name, registry);
        if (registry.containsKey(name)) ro.value = (U) registry.getValue(name);
        return ro;
    }

    /** Throws before the registry event has filled this object, as in Forge. */
    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    /** Host-internal: called after the value is in the registry. */
    @SuppressWarnings("unchecked")
    void updateReference() {
        IForgeRegistry<Object> r = (IForgeRegistry<Object>) registry;
        value = r.containsKey(name) ? (T) r.getValue(name) : null;
    }

    public ResourceLocation getId() { return name; }

    public ResourceKey<T> getKey() { return key; }

    public boolean isPresent() { return value != null; }

    public void ifPresent(Consumer<? super T> consumer) { if (value != null) consumer.accept(value); }

    /**
     * Gives the value itself; Forge's getHolder gives an Optional of a Holder.
     */
    public Optional<T> getHolder() { return Optional.ofNullable(value); }

    public T orElse(T other) { return value != null ? value : other; }

    @Override
    public boolean equals(Object o) { return o instanceof RegistryObject<?> r && r.name.equals(name) && r.registry == registry; }

    @Override
    public int hashCode() { return name.hashCode(); }

    @Override
    public String toString() { return "RegistryObject[" + name + "]"; }
}
