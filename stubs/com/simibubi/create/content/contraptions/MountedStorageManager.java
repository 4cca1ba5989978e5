// Stand-in for Create 6: com.simibubi.create.content.contraptions.MountedStorageManager, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

public class MountedStorageManager {
    protected final Map<BlockPos, MountedItemStorage> itemsBuilder = new HashMap<>();
    protected final FluidWrapper fluids = new FluidWrapper();
    protected final ItemStackHandler items = new ItemStackHandler(0);
    public Map<BlockPos, MountedItemStorage> getAllItemStorages() { return itemsBuilder; }
    public IItemHandlerModifiable getItems() { return items; }
    public IItemHandlerModifiable getAllItems() { return items; }
    public void write(CompoundTag nbt, boolean clientPacket) {}
    public void read(CompoundTag nbt, boolean clientPacket) {}
    public FluidWrapper getFluids() { return fluids; }
    public static class FluidWrapper implements IFluidHandler {
        public final Map<BlockPos, MountedFluidStorage> storages = new HashMap<>();
        public int getTanks() { return 0; }
        public FluidStack getFluidInTank(int tank) { return FluidStack.EMPTY; }
        public int getTankCapacity(int tank) { return 0; }
        public boolean isFluidValid(int tank, FluidStack stack) { return false; }
        public int fill(FluidStack resource, FluidAction action) { return 0; }
        public FluidStack drain(FluidStack resource, FluidAction action) { return FluidStack.EMPTY; }
        public FluidStack drain(int maxDrain, FluidAction action) { return FluidStack.EMPTY; }
    }
}
