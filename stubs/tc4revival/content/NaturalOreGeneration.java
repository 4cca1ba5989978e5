// Stand-in for the Thaumcraft 4 port: tc4revival.content.NaturalOreGeneration, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;

public class NaturalOreGeneration {
    public static void generate(WorldGenLevel level, ChunkPos chunk, RandomSource random, boolean force) {}
}
