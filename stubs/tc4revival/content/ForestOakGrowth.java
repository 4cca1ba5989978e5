// Stand-in for the Thaumcraft 4 port: tc4revival.content.ForestOakGrowth, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class ForestOakGrowth {
    public boolean grow(WorldGenLevel level, BlockPos pos, RandomSource random) { return false; }
}
