// Stand-in for the Thaumcraft 4 port: tc4revival.content.LampPlantGrowth, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class LampPlantGrowth {
    public static boolean candidate(ServerLevel level, BlockPos pos) { return false; }
    public static void schedule(ServerLevel level, BlockPos pos, BlockState state) {}
}
