// Stand-in for Forge 1.20.1: net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper, only what dorvovo calls.
package net.minecraftforge.fluids.capability.wrappers;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidBucketWrapper implements IFluidHandlerItem, ICapabilityProvider {
    protected ItemStack container;
    public FluidBucketWrapper(ItemStack container) { this.container = container; }
    public ItemStack getContainer() { return container; }
    public FluidStack getFluid() { return FluidStack.EMPTY; }
    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return getFluid(); }
    public int getTankCapacity(int tank) { return 1000; }
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }
    public int fill(FluidStack resource, FluidAction action) { return 0; }
    public FluidStack drain(FluidStack resource, FluidAction action) { return FluidStack.EMPTY; }
    public FluidStack drain(int maxDrain, FluidAction action) { return FluidStack.EMPTY; }
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) { return LazyOptional.empty(); }
}
