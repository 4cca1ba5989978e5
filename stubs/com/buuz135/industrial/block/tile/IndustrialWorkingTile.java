// Stand-in for Industrial Foregoing: com.buuz135.industrial.block.tile.IndustrialWorkingTile, only what dorvovo calls.
package com.buuz135.industrial.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class IndustrialWorkingTile<T extends IndustrialWorkingTile<T>> extends BlockEntity {
    protected int energy;
    protected int pointer;

    public IndustrialWorkingTile(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public abstract WorkAction work();
    public BlockPos getPointedBlockPos() { return f_58858_.m_7494_().m_7918_(pointer % 3 - 1, 0, pointer / 3 % 3 - 1); }
    public boolean isLoaded(BlockPos pos) { return f_58857_ != null && f_58857_.m_46805_(pos); }
    public boolean hasEnergy(int amount) { return energy >= amount; }
    public void increasePointer() { pointer++; }

    public class WorkAction {
        private final float workAmount;
        private final int energyConsumed;

        public WorkAction(float workAmount, int energyConsumed) {
            this.workAmount = workAmount;
            this.energyConsumed = energyConsumed;
        }

        public float getWorkAmount() { return workAmount; }
        public int getEnergyConsumed() { return energyConsumed; }
    }
}
