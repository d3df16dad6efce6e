// Stand-in for Minecraft 1.20.1's OptionInstance (host, not the real code): one client option value.
package net.minecraft.client;

import java.util.Objects;

public final class OptionInstance<T> {
    private final String key;
    /**
     * No range check on set, unlike the real option, which logs an illegal value and falls back to
     * its default.
     */
    private T value;

    public OptionInstance(String key, T initial) {
        this.key = key;
        this.value = Objects.requireNonNull(initial);
    }

    /** get */
    public T m_231551_() { return value; }

    /** set */
    public void m_231514_(T newValue) { this.value = Objects.requireNonNull(newValue); }

    public String key() { return key; }

    @Override
    public String toString() { return key + "=" + value; }
}
