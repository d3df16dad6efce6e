// Stand-in for Minecraft 1.20.1's StateDefinition (host, not the real code): every state of a block, one per combination of its property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        this.states = new LinkedHashMap<>();
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        // Properties combine in the order they were added; Minecraft sorts them by name, so its
        // state order and first state can differ.
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) {
            Map<Property<?>, Comparable<?>> values = Collections.unmodifiableMap(c);
            states.put(values, factory.create(owner, values));
        }
    }

    /** getOwner */
    public O m_61091_() { return owner; }

    /** any: the first state (each property at its first value). */
    public S m_61090_() { return states.values().iterator().next(); }

    /** getPossibleStates */
    public List<S> m_61056_() { return List.copyOf(states.values()); }

    /** getProperties */
    public Collection<Property<?>> m_61092_() { return properties; }

    /** getProperty(name), or null. */
    public Property<?> m_61081_(String name) {
        for (Property<?> p : properties) if (p.m_61708_().equals(name)) return p;
        return null;
    }

    /** Host-internal: the state with exactly these values, or null. */
    public S lookup(Map<Property<?>, Comparable<?>> values) {
        return states.get(values);
    }

    /** Host-internal: makes one state object for an owner and its values. */
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** add(properties...) */
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                for (Property<?> q : properties) {
                    // Only duplicate names are refused here; Minecraft also refuses malformed
                    // names and properties with fewer than two values.
                    if (q.m_61708_().equals(p.m_61708_())) throw new IllegalArgumentException("Duplicate property " + p.m_61708_() + " on " + owner);
                }
                properties.add(p);
            }
            return this;
        }

        /** Host-internal: builds the definition with a state factory. */
        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
