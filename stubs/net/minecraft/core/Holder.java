// Stand-in for Minecraft 1.20.1's Holder (host, not the real code): a reference that hands back a registered value.
package net.minecraft.core;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** direct: a holder around a plain value. */
    static <T> Holder<T> m_205709_(T value) { return new Reference<>(value); }

    /** A holder made around a value (host-internal constructor {@code new Holder.Reference<>(value)}). */
    class Reference<T> implements Holder<T> {
        private final T value;

        /**
         * Unlike Minecraft's, wraps any plain value.
         */
        public Reference(T value) { this.value = value; }

        @Override
        public T m_203334_() { return value; }

        @Override
        public String toString() { return "Reference{" + value + "}"; }
    }
}
