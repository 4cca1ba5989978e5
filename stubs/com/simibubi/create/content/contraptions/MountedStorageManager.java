// Stand-in for Create 6: com.simibubi.create.content.contraptions.MountedStorageManager, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

public class MountedStorageManager {
    protected final Map<BlockPos, MountedItemStorage> itemsBuilder = new LinkedHashMap<>();
    protected final FluidWrapper fluids = new FluidWrapper();
    protected final ItemStackHandler items = new ItemStackHandler(0);
    public Map<BlockPos, MountedItemStorage> getAllItemStorages() { return itemsBuilder; }
    public IItemHandlerModifiable getItems() { return items; }
    /** Every mounted item storage as one handler, their slots one after another. */
    public IItemHandlerModifiable getAllItems() { return new Combined(new ArrayList<>(itemsBuilder.values())); }
    /**
     * Writes nothing in this stub; Create's manager saves its mounted item and fluid storages into
     * the tag.
     */
    public void write(CompoundTag nbt, boolean clientPacket) {}
    /**
     * Reads nothing in this stub; Create's manager loads its mounted storages back from the tag.
     */
    public void read(CompoundTag nbt, boolean clientPacket) {}
    public FluidWrapper getFluids() { return fluids; }

    /** A captured block with a registered storage type carries a copy of its block entity's items. */
    void mount(BlockPos local, MountedItemStorageType<?> type, BlockEntity be) {
        IItemHandler handler = be == null ? null : be.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElse(null);
        if (type == null || handler == null) return;
        Held held = new Held(type, handler.getSlots());
        for (int slot = 0; slot < handler.getSlots(); slot++) { held.limits[slot] = handler.getSlotLimit(slot); held.setStackInSlot(slot, handler.getStackInSlot(slot).m_41777_()); }
        itemsBuilder.put(local, held);
    }

    /** Puts the carried items back into the placed block entity's handler. */
    void unmount(BlockPos local, BlockEntity be) {
        MountedItemStorage held = itemsBuilder.get(local);
        IItemHandler handler = be == null || held == null ? null : be.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElse(null);
        if (handler == null) return;
        for (int slot = 0; slot < Math.min(handler.getSlots(), held.getSlots()); slot++) {
            ItemStack stack = held.getStackInSlot(slot).m_41777_();
            if (handler instanceof IItemHandlerModifiable modifiable) { modifiable.setStackInSlot(slot, stack); continue; }
            // Otherwise the slot is emptied and refilled, unless it already holds the carried stack as the block's data loaded it.
            if (ItemStack.m_41728_(handler.getStackInSlot(slot), stack)) continue;
            for (int n = handler.getStackInSlot(slot).m_41613_(); n-- > 0 && !handler.extractItem(slot, Integer.MAX_VALUE, false).m_41619_(); );
            for (ItemStack rest; !stack.m_41619_() && (rest = handler.insertItem(slot, stack, false)).m_41613_() < stack.m_41613_(); ) stack = rest;
        }
    }

    private static final class Held extends MountedItemStorage {
        final int[] limits;
        final ItemStackHandler stacks;
        Held(MountedItemStorageType<?> type, int slots) {
            super(type);
            limits = new int[slots];
            stacks = new ItemStackHandler(slots) { public int getSlotLimit(int slot) { return limits[slot]; } };
        }
        public int getSlots() { return stacks.getSlots(); }
        public ItemStack getStackInSlot(int slot) { return stacks.getStackInSlot(slot); }
        public void setStackInSlot(int slot, ItemStack stack) { stacks.setStackInSlot(slot, stack); }
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stacks.insertItem(slot, stack, simulate); }
        public ItemStack extractItem(int slot, int amount, boolean simulate) { return stacks.extractItem(slot, amount, simulate); }
        public int getSlotLimit(int slot) { return limits[slot]; }
        public boolean isItemValid(int slot, ItemStack stack) { return true; }
    }

    private record Combined(List<MountedItemStorage> parts) implements IItemHandlerModifiable {
        private MountedItemStorage part(int[] slot) {
            for (MountedItemStorage part : parts) { if (slot[0] < part.getSlots()) return part; slot[0] -= part.getSlots(); }
            throw new IndexOutOfBoundsException();
        }
        public int getSlots() { return parts.stream().mapToInt(MountedItemStorage::getSlots).sum(); }
        public ItemStack getStackInSlot(int slot) { int[] s = {slot}; return part(s).getStackInSlot(s[0]); }
        public void setStackInSlot(int slot, ItemStack stack) { int[] s = {slot}; part(s).setStackInSlot(s[0], stack); }
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { int[] s = {slot}; return part(s).insertItem(s[0], stack, simulate); }
        public ItemStack extractItem(int slot, int amount, boolean simulate) { int[] s = {slot}; return part(s).extractItem(s[0], amount, simulate); }
        public int getSlotLimit(int slot) { int[] s = {slot}; return part(s).getSlotLimit(s[0]); }
        public boolean isItemValid(int slot, ItemStack stack) { int[] s = {slot}; return part(s).isItemValid(s[0], stack); }
    }

    /** Every mounted fluid storage as one handler, their tanks one after another. */
    public static class FluidWrapper implements IFluidHandler {
        public final Map<BlockPos, MountedFluidStorage> storages = new LinkedHashMap<>();
        private IFluidHandler part(int[] tank) {
            for (IFluidHandler part : storages.values()) { if (tank[0] < part.getTanks()) return part; tank[0] -= part.getTanks(); }
            throw new IndexOutOfBoundsException();
        }
        public int getTanks() { return storages.values().stream().mapToInt(IFluidHandler::getTanks).sum(); }
        public FluidStack getFluidInTank(int tank) { int[] t = {tank}; return part(t).getFluidInTank(t[0]); }
        public int getTankCapacity(int tank) { int[] t = {tank}; return part(t).getTankCapacity(t[0]); }
        public boolean isFluidValid(int tank, FluidStack stack) { int[] t = {tank}; return part(t).isFluidValid(t[0], stack); }
        public int fill(FluidStack resource, FluidAction action) {
            int filled = 0;
            for (IFluidHandler part : storages.values()) { if (filled >= resource.getAmount()) break; filled += part.fill(new FluidStack(resource, resource.getAmount() - filled), action); }
            return filled;
        }
        public FluidStack drain(FluidStack resource, FluidAction action) {
            int drained = 0;
            for (IFluidHandler part : storages.values()) { if (drained >= resource.getAmount()) break; drained += part.drain(new FluidStack(resource, resource.getAmount() - drained), action).getAmount(); }
            return drained == 0 ? FluidStack.EMPTY : new FluidStack(resource, drained);
        }
        public FluidStack drain(int maxDrain, FluidAction action) {
            for (IFluidHandler part : storages.values()) { FluidStack first = part.drain(maxDrain, FluidAction.SIMULATE); if (!first.isEmpty()) return drain(new FluidStack(first, maxDrain), action); }
            return FluidStack.EMPTY;
        }
    }
}
