// Stand-in for the Thaumcraft 4 port: tc4revival.content.SilverwoodGrowth, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class SilverwoodGrowth {
    public static boolean grow(WorldGenLevel level, BlockPos pos, RandomSource random, int height, int radius, boolean worldgen, int nodeChance) { return false; }
}
