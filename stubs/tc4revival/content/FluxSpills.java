// Stand-in for the Thaumcraft 4 port: tc4revival.content.FluxSpills, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class FluxSpills {
    public static void empty(ServerLevel level, BlockPos pos, int pollution) {}
}
