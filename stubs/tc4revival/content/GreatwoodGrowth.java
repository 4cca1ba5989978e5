// Stand-in for the Thaumcraft 4 port: tc4revival.content.GreatwoodGrowth, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class GreatwoodGrowth {
    public static boolean natural(WorldGenLevel level, BlockPos pos, RandomSource random, int height) { return false; }
}
