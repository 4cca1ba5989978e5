// Stand-in for the Thaumcraft 4 port: tc4revival.content.WorkbenchChargerBlockEntity, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import tc4revival.config.TCConfig;

public class WorkbenchChargerBlockEntity extends VisNetworkNodeBlockEntity {
    public WorkbenchChargerBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.type(state), pos, state); }
    public boolean extendedSupport() { return TCConfig.SERVER.workbenchChargerExtendedSupport.get(); }
    /** Whether the block at this position holds items behind an item handler (from any side). */
    public static boolean openContainer(Level level, BlockPos pos) {
        BlockEntity tile = level.m_7702_(pos);
        if (tile == null) return false;
        if (tile.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent()) return true;
        for (Direction side : Direction.values()) if (tile.getCapability(ForgeCapabilities.ITEM_HANDLER, side).isPresent()) return true;
        return false;
    }
}
