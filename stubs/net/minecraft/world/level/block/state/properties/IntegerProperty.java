// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.properties.IntegerProperty, only what dorvovo calls.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import java.util.stream.*;

public class IntegerProperty extends Property<Integer> {
    public final int min, max;
    /**
     * Unlike Minecraft, accepts a negative min or a max not above min.
     */
    protected IntegerProperty(String name, int min, int max) { super(name, Integer.class, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toCollection(LinkedHashSet::new))); this.min = min; this.max = max; }
    public Collection<Integer> m_6908_() { return new LinkedHashSet<>(super.m_6908_()); }
    public static IntegerProperty m_61631_(String name, int min, int max) { return new IntegerProperty(name, min, max); }
}
