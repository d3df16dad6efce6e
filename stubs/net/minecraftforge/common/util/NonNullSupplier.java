// Stand-in for Forge 47's NonNullSupplier (host, not the real code): a supplier that never returns null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
