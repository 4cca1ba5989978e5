// Stand-in for the Thaumcraft 4 port: tc4revival.content.WorkbenchChargerBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WorkbenchChargerBlockEntity extends VisNetworkNodeBlockEntity {
    public WorkbenchChargerBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public boolean extendedSupport() { return false; }
    public static boolean openContainer(Level level, BlockPos pos) { return false; }
}
