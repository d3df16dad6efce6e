// Stand-in for Forge 47's NonNullConsumer (host, not the real code): a consumer of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
