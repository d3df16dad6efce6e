// Stand-in for Forge 47's LazyOptional (host, not the real code): a lazily resolved, invalidatable optional capability value.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * This stub has no addListener, so invalidate only clears the valid flag, unlike Forge, which also
 * runs the registered listeners. The lazy resolution in value is also unsynchronized here, whereas
 * Forge resolves under a lock.
 */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T value() {
        if (!valid || supplier == null) return null;
        if (resolved == null) {
            resolved = supplier.get();
            if (resolved == null) throw new IllegalStateException("Supplier of LazyOptional returned null");
        }
        return resolved;
    }

    public boolean isPresent() { return supplier != null && valid; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = value();
        if (v != null) consumer.accept(v);
    }

    public <U> LazyOptional<U> lazyMap(Function<? super T, ? extends U> mapper) {
        return isPresent() ? LazyOptional.of(() -> mapper.apply(value())) : empty();
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        return resolve().map(mapper);
    }

    public Optional<T> resolve() { return Optional.ofNullable(value()); }

    public T orElse(T other) {
        T v = value();
        return v != null ? v : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        T v = value();
        return v != null ? v : other.get();
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        T v = value();
        if (v == null) throw exceptionSupplier.get();
        return v;
    }

    public T orElseThrow() {
        T v = value();
        if (v == null) throw new java.util.NoSuchElementException("No value present");
        return v;
    }

    /** After this the optional is empty for every holder. */
    public void invalidate() { if (this != EMPTY) valid = false; }
}
