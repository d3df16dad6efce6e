// Stand-in for Forge 47's CapabilityManager (host, not the real code): one Capability object per type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> PROVIDERS = new HashMap<>();

    private CapabilityManager() {}

    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return get(type.getType());
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> get(String internalName) {
        return (Capability<T>) PROVIDERS.computeIfAbsent(internalName.intern(), Capability::new);
    }

    /** Called by RegisterCapabilitiesEvent.register. */
    static synchronized void register(Class<?> type) {
        get(type.getName().replace('.', '/')).markRegistered();
    }
}
