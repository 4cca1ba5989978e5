// Stand-in for the Thaumcraft 4 port: tc4revival.network.FocusEffectPacket, only what dorvovo calls.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FocusEffectPacket {
    public static void blockSparkle(Level level, BlockPos pos, int color) {}
    public static void blockSparkle(Level level, BlockPos pos, int color, int count) {}
    public static void nodeZap(ServerLevel level, Vec3 from, Vec3 to) {}
}
