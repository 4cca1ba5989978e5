// Stand-in for Industrial Foregoing: com.buuz135.industrial.block.agriculturehusbandry.tile.PlantFertilizerTile, only what dorvovo calls.
package com.buuz135.industrial.block.agriculturehusbandry.tile;

import com.buuz135.industrial.block.tile.IndustrialWorkingTile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

public class PlantFertilizerTile extends IndustrialWorkingTile<PlantFertilizerTile> {
    public final ItemStackHandler fertilizer = new ItemStackHandler(9);
    private int powerPerOperation;

    public PlantFertilizerTile(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    /**
     * Fixed action: fertilizes nothing, uses no energy, unlike Industrial Foregoing.
     */
    @Override
    public WorkAction work() { return new WorkAction(1, 0); }
}
