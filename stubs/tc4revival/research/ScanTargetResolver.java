// Stand-in for the Thaumcraft 4 port: tc4revival.research.ScanTargetResolver, only what dorvovo calls.
package tc4revival.research;

import java.util.Optional;
import net.minecraft.world.level.block.state.BlockState;

public class ScanTargetResolver {
    public static Optional<String> blockState(BlockState state) { return Optional.empty(); }
}
