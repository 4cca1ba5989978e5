// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaSources, only what dorvovo calls.
package tc4revival.content;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import tc4revival.aspect.Aspect;

public class EssentiaSources {
    public static Optional<BlockPos> drain(BlockEntity requester, Aspect aspect, Direction face, int range, boolean simulate) { return Optional.empty(); }
}
