// Stand-in for Create 6: com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

public class MechanicalCrafterBlockEntity extends KineticBlockEntity {
    protected ItemStackHandler inventory = new ItemStackHandler(1);
    public MechanicalCrafterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public ItemStackHandler getInventory() { return inventory; }
}
