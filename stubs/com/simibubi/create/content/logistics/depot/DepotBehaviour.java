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

public class DepotBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DepotBehaviour> TYPE = new BehaviourType<>();
    TransportedItemStack heldItem;
    Predicate<ItemStack> acceptedItems = s -> true;
    boolean allowMerge;
    public DepotBehaviour(SmartBlockEntity be) { super(be); }
    public BehaviourType<?> getType() { return TYPE; }
    public void enableMerging() { allowMerge = true; }
    public DepotBehaviour onlyAccepts(Predicate<ItemStack> filter) { acceptedItems = filter; return this; }
    public boolean isEmpty() { return heldItem == null || heldItem.stack.m_41619_(); }
    public boolean isOutputEmpty() { return true; }
    public ItemStack getHeldItemStack() { return heldItem == null ? ItemStack.f_41583_ : heldItem.stack; }
    public TransportedItemStack getHeldItem() { return heldItem; }
    public void setHeldItem(TransportedItemStack heldItem) { this.heldItem = heldItem; }
    public void setCenteredHeldItem(TransportedItemStack heldItem) { this.heldItem = heldItem; heldItem.beltPosition = .5f; heldItem.prevBeltPosition = .5f; }
    public void removeHeldItem() { heldItem = null; }
    public boolean canAcceptItems() { return true; }
    public void write(CompoundTag compound, boolean clientPacket) {
        if (heldItem != null) compound.m_128365_("HeldItem", heldItem.serializeNBT());
        compound.m_128365_("OutputBuffer", new CompoundTag());
        compound.m_128365_("Incoming", new ListTag());
    }
    public void read(CompoundTag compound, boolean clientPacket) {
        heldItem = compound.m_128441_("HeldItem") ? TransportedItemStack.read(compound.m_128469_("HeldItem")) : null;
    }
}
