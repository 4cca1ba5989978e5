// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.biome.MultiNoiseBiomeSource, only what dorvovo calls.
package net.minecraft.world.level.biome;

public class MultiNoiseBiomeSource extends BiomeSource {
}
