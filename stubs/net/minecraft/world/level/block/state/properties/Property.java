// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.properties.Property, only what dorvovo calls.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
    private final String name; private final Class<T> clazz; private final List<T> values;
    protected Property(String name, Class<T> clazz, Collection<T> values) { this.name = name; this.clazz = clazz; this.values = List.copyOf(values); }
    public String m_61708_() { return name; }
    public Class<T> m_61709_() { return clazz; }
    public Collection<T> m_6908_() { return values; }
    public String m_6940_(T value) { return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value); }
    public Optional<T> m_6215_(String s) { for (T v : values) if (m_6940_(v).equals(s)) return Optional.of(v); return Optional.empty(); }
    public String toString() { return name; }
}
