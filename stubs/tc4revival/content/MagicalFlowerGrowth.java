// Stand-in for the Thaumcraft 4 port: tc4revival.content.MagicalFlowerGrowth, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class MagicalFlowerGrowth {
    public static int scatter(WorldGenLevel level, BlockPos pos, RandomSource random, MagicalPlantBlock.Kind kind) { return 0; }
}
