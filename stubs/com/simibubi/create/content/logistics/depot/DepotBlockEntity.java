// Stand-in for Create 6: com.simibubi.create.content.logistics.depot.DepotBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DepotBlockEntity extends SmartBlockEntity {
    DepotBehaviour depotBehaviour;
    public DepotBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) { behaviours.add(depotBehaviour = new DepotBehaviour(this)); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER && depotBehaviour != null ? depotBehaviour.itemHandler.cast() : super.getCapability(cap, side); }
    public ItemStack getHeldItem() { return depotBehaviour == null ? ItemStack.f_41583_ : depotBehaviour.getHeldItemStack(); }
}
