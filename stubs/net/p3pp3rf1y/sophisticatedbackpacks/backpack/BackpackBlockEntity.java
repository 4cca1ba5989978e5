// Stand-in for Sophisticated Backpacks: net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public class BackpackBlockEntity extends BlockEntity {
    private IStorageWrapper backpackWrapper;
    /**
     * Given no block entity type here; the mod's constructor passes its registered backpack type.
     */
    public BackpackBlockEntity(BlockPos pos, BlockState state) { super(null, pos, state); }
    public IStorageWrapper getBackpackWrapper() { return backpackWrapper; }
    public void setBackpackWrapper(IStorageWrapper backpackWrapper) { this.backpackWrapper = backpackWrapper; }
}
