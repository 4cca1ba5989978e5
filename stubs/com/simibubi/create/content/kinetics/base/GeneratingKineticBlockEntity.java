// Stand-in for Create 6: com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class GeneratingKineticBlockEntity extends KineticBlockEntity {
    public GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    /**
     * Only sets speed; Create also re-propagates it through the network.
     */
    public void updateGeneratedRotation() { float prev = getSpeed(); setSpeed(getGeneratedSpeed()); if (prev != getSpeed()) onSpeedChanged(prev); }
}
