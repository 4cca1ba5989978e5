// Stand-in for Create 6: com.simibubi.create.content.logistics.filter.FilterItemStack, only what dorvovo calls.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;

public class FilterItemStack {
    private final ItemStack filterItemStack;
    protected FilterItemStack(ItemStack filter) { filterItemStack = filter; }
    /**
     * Always wraps the stack as a plain filter here, while Create builds list or attribute filters
     * for its filter items.
     */
    public static FilterItemStack of(ItemStack filter) { return new FilterItemStack(filter); }
    public static FilterItemStack empty() { return of(ItemStack.f_41583_); }
    public boolean isEmpty() { return filterItemStack.m_41619_(); }
    public ItemStack item() { return filterItemStack; }
    public boolean test(Level world, ItemStack stack) { return isEmpty() || ItemStack.m_150942_(filterItemStack, stack); }
    /** The fluid held by the filter item (a bucket, a tank item) against the given one. */
    public boolean test(Level world, FluidStack stack) {
        if (isEmpty()) return true;
        FluidStack wanted = filterItemStack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).resolve()
                .filter(h -> h.getTanks() > 0).map(h -> h.getFluidInTank(0)).orElse(FluidStack.EMPTY);
        return !wanted.isEmpty() && !stack.isEmpty() && wanted.getFluid() == stack.getFluid();
    }
}
