// Stand-in for Forge 1.20.1: net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper, only what dorvovo calls.
package net.minecraftforge.fluids.capability.wrappers;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

/** A bucket holds a whole 1000 mB of its fluid or nothing; filling or draining swaps the container item. */
public class FluidBucketWrapper implements IFluidHandlerItem, ICapabilityProvider {
    protected ItemStack container;
    public FluidBucketWrapper(ItemStack container) { this.container = container; }
    public ItemStack getContainer() { return container; }
    public FluidStack getFluid() { return container.m_41720_() instanceof BucketItem bucket ? new FluidStack(bucket.getFluid(), 1000) : FluidStack.EMPTY; }
    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return getFluid(); }
    public int getTankCapacity(int tank) { return 1000; }
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }
    public int fill(FluidStack resource, FluidAction action) {
        if (container.m_41613_() != 1 || resource.getAmount() < 1000 || !getFluid().isEmpty() || !(container.m_41720_() instanceof BucketItem)) return 0;
        // The filled bucket is the first BucketItem in the item registry that holds the same
        // fluid, while Forge asks the fluid's type for its bucket; Forge also handles milk, which
        // this stub does not.
        for (Item item : BuiltInRegistries.f_257033_)
            if (item instanceof BucketItem filled && filled.getFluid() == resource.getFluid()) { if (action.execute()) container = new ItemStack(filled); return 1000; }
        return 0;
    }
    public FluidStack drain(FluidStack resource, FluidAction action) { return resource.isFluidEqual(getFluid()) ? drain(resource.getAmount(), action) : FluidStack.EMPTY; }
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack fluid = getFluid();
        if (container.m_41613_() != 1 || maxDrain < 1000 || fluid.isEmpty()) return FluidStack.EMPTY;
        if (action.execute()) container = new ItemStack(Items.f_42446_);
        return fluid;
    }
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) { return capability == ForgeCapabilities.FLUID_HANDLER_ITEM ? LazyOptional.of(() -> this).cast() : LazyOptional.empty(); }
}
