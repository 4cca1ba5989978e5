// Stand-in for Industrial Foregoing: com.buuz135.industrial.block.agriculturehusbandry.tile.PlantSowerTile, only what dorvovo calls.
package com.buuz135.industrial.block.agriculturehusbandry.tile;

import com.buuz135.industrial.block.tile.IndustrialWorkingTile;
import com.hrznstudio.titanium.component.bundle.LockableInventoryBundle;
import com.hrznstudio.titanium.filter.ItemStackFilter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class PlantSowerTile extends IndustrialWorkingTile<PlantSowerTile> {
    private final LockableInventoryBundle<PlantSowerTile> input = new LockableInventoryBundle<>(9);
    private final ItemStackFilter filter = new ItemStackFilter(9);
    private int powerPerOperation;

    public PlantSowerTile(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    protected int getFilteredSlot(BlockPos pos) { return 0; }

    /**
     * Fixed action: plants nothing, uses no energy, unlike Industrial Foregoing.
     */
    @Override
    public WorkAction work() { return new WorkAction(1, 0); }
}
