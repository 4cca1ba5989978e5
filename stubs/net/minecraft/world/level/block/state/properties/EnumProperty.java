// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.properties.EnumProperty, only what dorvovo calls.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) { super(name, clazz, values); }
    public Collection<T> m_6908_() { return new LinkedHashSet<>(super.m_6908_()); }
    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> clazz) { return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants())); }
    @SafeVarargs public static <T extends Enum<T>> EnumProperty<T> m_61598_(String name, Class<T> clazz, T... values) { return new EnumProperty<>(name, clazz, Arrays.asList(values)); }
}
