// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.FlatLevelSource, only what dorvovo calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {
}
