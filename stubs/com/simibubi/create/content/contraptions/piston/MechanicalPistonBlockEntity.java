// Stand-in for Create 6: com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.contraptions.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lacks Create's piston assembly and extension logic.
 */
public class MechanicalPistonBlockEntity extends LinearActuatorBlockEntity {
    protected int extensionLength;
    public MechanicalPistonBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
