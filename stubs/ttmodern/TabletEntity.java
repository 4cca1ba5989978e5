// Stand-in for Thaumic Tinkerer Modern: ttmodern.TabletEntity, only what dorvovo reaches (by class name): its one-slot item handler.
package ttmodern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class TabletEntity extends BlockEntity {
    public final ItemStackHandler items = new ItemStackHandler(1);
    public TabletEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> items).cast() : super.getCapability(cap, side); }
}
