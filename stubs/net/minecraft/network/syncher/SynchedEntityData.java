// Stand-in for Minecraft 1.20.1's SynchedEntityData (host, not the real code): an entity's defined values, copied to its client copy each tick.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Map<Integer, EntityDataAccessor<?>> accessors = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: a fresh key (ids are unique across all classes here). */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // Ignores owner; Minecraft numbers ids per class, after the parent's, up to 254.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    /** define: first value of a key; defining twice fails as in the host. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.getId())) throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        values.put(key.getId(), value);
        accessors.put(key.getId(), key);
    }

    /** get: fails for an undefined key as in the host. */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.getId())) throw new IllegalArgumentException("Unknown data id " + key.getId() + " for " + entity);
        return (T) values.get(key.getId());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.getId())) throw new IllegalArgumentException("Unknown data id " + key.getId() + " for " + entity);
        // Unlike Minecraft, calls no onSyncedDataUpdated on the entity.
        values.put(key.getId(), value);
    }

    public boolean hasItem(EntityDataAccessor<?> key) { return values.containsKey(key.getId()); }

    /** Host-internal: copies every value defined on both sides from the server entity's data. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData other) {
        for (Map.Entry<Integer, Object> e : other.values.entrySet()) {
            if (!values.containsKey(e.getKey())) continue;
            EntityDataSerializer s = other.accessors.get(e.getKey()).getSerializer();
            values.put(e.getKey(), e.getValue() == null ? null : s.copy(e.getValue()));
        }
    }
}
