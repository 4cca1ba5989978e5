// Stand-in for the Thaumcraft 4 port: tc4revival.content.AuraNodeGeneration, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class AuraNodeGeneration {
    public static boolean createRandom(WorldGenLevel level, BlockPos pos, RandomSource random, boolean silverwood, boolean eerie, boolean small) { return false; }
}
