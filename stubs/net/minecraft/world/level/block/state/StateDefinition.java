// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.StateDefinition, only what dorvovo calls.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner; private final Map<String, Property<?>> props; private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    StateDefinition(O owner, Map<String, Property<?>> props, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { this.owner = owner; this.props = props; this.factory = factory; }
    public Collection<Property<?>> m_61092_() { return Collections.unmodifiableCollection(props.values()); }
    public Property<?> m_61081_(String name) { return props.get(name); }
    public S m_61090_() { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(); for (Property<?> p : props.values()) m.put(p, p.m_6908_().iterator().next()); return of(m); }
    public synchronized S of(Map<Property<?>, Comparable<?>> values) { Map<Property<?>, Comparable<?>> k = Collections.unmodifiableMap(new LinkedHashMap<>(values)); return states.computeIfAbsent(k, m -> factory.apply(owner, m)); }
    public static class Builder<O, S> {
        private final O owner; private final Map<String, Property<?>> props = new LinkedHashMap<>();
        public Builder(O owner) { this.owner = owner; }
        /**
         * A second property with the same name silently replaces the first here, where Minecraft's
         * builder throws on a duplicate name.
         */
        public Builder<O, S> m_61104_(Property<?>... properties) { for (Property<?> p : properties) props.put(p.m_61708_(), p); return this; }
        public StateDefinition<O, S> m_61101_(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(owner, new LinkedHashMap<>(props), factory); }
    }
}
