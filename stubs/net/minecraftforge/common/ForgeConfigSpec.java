// Stand-in for Forge 47's ForgeConfigSpec (host, not the real code): a config spec whose values hold their defaults (no file is read).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /** Values by dotted path. */
    public Map<String, ConfigValue<?>> getValues() { return values; }

    /**
     * Always true in this stub. Forge reports true only once a config file has been loaded into
     * the spec.
     */
    public boolean isLoaded() { return true; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * Comments, translation keys and the worldRestart flag are dropped in this stub. Forge
         * records them on the value's spec.
         */
        public Builder comment(String comment) { return this; }

        public Builder comment(String... comment) { return this; }

        public Builder translation(String key) { return this; }

        public Builder worldRestart() { return this; }

        public Builder push(String name) {
            path.addAll(List.of(name.split("\\.")));
            return this;
        }

        public Builder push(List<String> names) {
            path.addAll(names);
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + path);
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            String key = String.join(".", full(name));
            if (values.containsKey(key)) throw new IllegalArgumentException("Config value " + key + " defined twice");
            values.put(key, value);
            return value;
        }

        private List<String> full(String name) {
            List<String> p = new ArrayList<>(path);
            p.addAll(List.of(name.split("\\.")));
            return p;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, new ConfigValue<>(full(name), () -> defaultValue));
        }

        /**
         * The validator is ignored here. Forge keeps it and uses it to correct loaded values that
         * fail it.
         */
        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return define(name, defaultValue);
        }

        public <T> ConfigValue<T> define(String name, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(name, new ConfigValue<>(full(name), defaultSupplier));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(full(name), () -> defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            checkRange(name, defaultValue, min, max);
            return add(name, new IntValue(full(name), () -> defaultValue));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            checkRange(name, defaultValue, min, max);
            return add(name, new LongValue(full(name), () -> defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            checkRange(name, defaultValue, min, max);
            return add(name, new DoubleValue(full(name), () -> defaultValue));
        }

        private static void checkRange(String name, double v, double min, double max) {
            if (v < min || v > max) throw new IllegalArgumentException("Default of " + name + " (" + v + ") is outside [" + min + ", " + max + "]");
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(name, new EnumValue<>(full(name), () -> defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(name, new ConfigValue<>(full(name), () -> defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(String.join(".", path), new ConfigValue<>(full(String.join(".", path)), defaultSupplier));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private T value;
        private boolean set;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier) {
            this.path = List.copyOf(path);
            this.defaultSupplier = defaultSupplier;
        }

        public List<String> getPath() { return path; }

        /**
         * Forge throws IllegalStateException when this is read before the config is loaded, and
         * otherwise returns the loaded value. This stub returns the default until set is called.
         */
        @Override
        public T get() { return set ? value : defaultSupplier.get(); }

        public T getDefault() { return defaultSupplier.get(); }

        public void set(T v) { value = v; set = true; }

        /**
         * A no-op here. Forge writes the value to the config file.
         */
        public void save() {}

        public void clearCache() {}
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> d) { super(path, d); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> d) { super(path, d); }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, Supplier<Long> d) { super(path, d); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Supplier<Double> d) { super(path, d); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, Supplier<T> d) { super(path, d); }
    }
}
