// Stand-in for Create 6: com.simibubi.create.content.kinetics.belt.BeltBlockEntity, only what dorvovo calls.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

/**
 * Models one segment holding at most one stack; Create's belts span many segments and carry
 * several items.
 */
public class BeltBlockEntity extends KineticBlockEntity {
    /** The stack lying on this one-segment belt, or null. */
    private TransportedItemStack item;
    public BeltBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    /**
     * Fixed here; Create derives it from the belt's facing and speed direction.
     */
    public Direction getMovementFacing() { return Direction.NORTH; }
    /** Takes an item from any side but against its movement, while nothing lies on it. */
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(new DirectBeltInputBehaviour(this).onlyInsertWhen(side -> side != getMovementFacing().m_122424_())
            .considerOccupiedWhen(side -> item != null).setInsertionHandler((stack, side, simulate) -> insert(stack.stack, simulate)));
    }
    private ItemStack insert(ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || item != null) return stack;
        if (!simulate) { item = new TransportedItemStack(stack.m_41777_()); notifyUpdate(); }
        return ItemStack.f_41583_;
    }
    /** The segment as one slot: what lies on it, put on or taken off. */
    private final LazyOptional<IItemHandler> items = LazyOptional.of(() -> new IItemHandler() {
        public int getSlots() { return 1; }
        public ItemStack getStackInSlot(int slot) { return item == null ? ItemStack.f_41583_ : item.stack; }
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return insert(stack, simulate); }
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (item == null || amount <= 0) return ItemStack.f_41583_;
            ItemStack left = item.stack.m_41777_(), taken = left.m_41620_(amount);
            if (!simulate) { item.stack = left; if (left.m_41619_()) item = null; notifyUpdate(); }
            return taken;
        }
        public int getSlotLimit(int slot) { return 64; }
        public boolean isItemValid(int slot, ItemStack stack) { return true; }
    });
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return cap == ForgeCapabilities.ITEM_HANDLER ? items.cast() : super.getCapability(cap, side); }
}
