// Stand-in for Create 6: com.simibubi.create.content.kinetics.crank.HandCrankBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crank;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class HandCrankBlockEntity extends GeneratingKineticBlockEntity {
    public int inUse;
    public boolean backwards;
    public float independentAngle, chasingVelocity;
    public HandCrankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    /**
     * Nothing here counts inUse down, so one turn keeps speed at ±32; Create's tick lowers it.
     */
    public void turn(boolean back) { backwards = back; inUse = 10; updateGeneratedRotation(); }
    public float getGeneratedSpeed() { return inUse == 0 ? 0 : backwards ? -32 : 32; }
    public float getIndependentAngle(float partialTicks) { return independentAngle; }
    public boolean shouldRenderShaft() { return true; }
}
