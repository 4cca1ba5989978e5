// Stand-in for the Thaumcraft 4 port: tc4revival.content.DecorationWrites, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class DecorationWrites {
    public static boolean allowed(WorldGenLevel level, BlockPos pos) { return true; }
    public static boolean set(WorldGenLevel level, BlockPos pos, BlockState state, int flags) { return level.m_7731_(pos, state, flags); }
}
