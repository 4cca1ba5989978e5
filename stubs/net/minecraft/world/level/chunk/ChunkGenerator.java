// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.chunk.ChunkGenerator, only what dorvovo calls.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
