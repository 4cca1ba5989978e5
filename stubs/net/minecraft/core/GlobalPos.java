// Stand-in for Minecraft 1.20.1: net.minecraft.core.GlobalPos, only what dorvovo calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class GlobalPos {
    private final ResourceKey<Level> dimension; private final BlockPos pos;
    private GlobalPos(ResourceKey<Level> dimension, BlockPos pos) { this.dimension = dimension; this.pos = pos; }
    public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }
    public ResourceKey<Level> m_122640_() { return dimension; }
    public BlockPos m_122646_() { return pos; }
    public boolean equals(Object o) { return o instanceof GlobalPos g && g.dimension.equals(dimension) && g.pos.equals(pos); }
    public int hashCode() { return dimension.hashCode() * 31 + pos.hashCode(); }
}
