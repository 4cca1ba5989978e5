// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.biome.BiomeSource, only what dorvovo calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    /**
     * Null here, never in Minecraft.
     */
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) { return null; }
}
