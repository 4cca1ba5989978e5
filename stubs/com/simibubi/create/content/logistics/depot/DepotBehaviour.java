// Stand-in for Create 6: com.simibubi.create.content.logistics.depot.DepotBehaviour, only what dorvovo calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class DepotBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DepotBehaviour> TYPE = new BehaviourType<>();
    TransportedItemStack heldItem;
    Predicate<ItemStack> acceptedItems = s -> true;
    boolean allowMerge;
    /** The held item as slot 0 of an item handler (the depot block entity's capability). */
    final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> new IItemHandler() {
        public int getSlots() { return 1; }
        public ItemStack getStackInSlot(int slot) { return getHeldItemStack(); }
        // Any held item rejects the stack even after enableMerging; Create's depot can merge when
        // merging is enabled.
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { if (stack.m_41619_() || !isEmpty() || !acceptedItems.test(stack)) return stack; if (!simulate) { setCenteredHeldItem(new TransportedItemStack(stack)); blockEntity.notifyUpdate(); } return ItemStack.f_41583_; }
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (isEmpty() || amount <= 0) return ItemStack.f_41583_;
            ItemStack left = heldItem.stack.m_41777_(), taken = left.m_41620_(amount);
            if (!simulate) { heldItem.stack = left; if (left.m_41619_()) heldItem = null; blockEntity.notifyUpdate(); }
            return taken;
        }
        public int getSlotLimit(int slot) { return 64; }
        public boolean isItemValid(int slot, ItemStack stack) { return acceptedItems.test(stack); }
    });
    public DepotBehaviour(SmartBlockEntity be) { super(be); }
    public BehaviourType<?> getType() { return TYPE; }
    public void enableMerging() { allowMerge = true; }
    public DepotBehaviour onlyAccepts(Predicate<ItemStack> filter) { acceptedItems = filter; return this; }
    public boolean isEmpty() { return heldItem == null || heldItem.stack.m_41619_(); }
    /**
     * Always true here; Create checks its processing output buffer.
     */
    public boolean isOutputEmpty() { return true; }
    public ItemStack getHeldItemStack() { return heldItem == null ? ItemStack.f_41583_ : heldItem.stack; }
    public TransportedItemStack getHeldItem() { return heldItem; }
    public void setHeldItem(TransportedItemStack heldItem) { this.heldItem = heldItem; }
    public void setCenteredHeldItem(TransportedItemStack heldItem) { this.heldItem = heldItem; heldItem.beltPosition = .5f; heldItem.prevBeltPosition = .5f; }
    public void removeHeldItem() { heldItem = null; }
    public boolean canAcceptItems() { return true; }
    /**
     * The output buffer and incoming list are always written empty and never read back; Create
     * saves and loads them.
     */
    public void write(CompoundTag compound, boolean clientPacket) {
        if (heldItem != null) compound.m_128365_("HeldItem", heldItem.serializeNBT());
        compound.m_128365_("OutputBuffer", new CompoundTag());
        compound.m_128365_("Incoming", new ListTag());
    }
    public void read(CompoundTag compound, boolean clientPacket) {
        heldItem = compound.m_128441_("HeldItem") ? TransportedItemStack.read(compound.m_128469_("HeldItem")) : null;
    }
}
