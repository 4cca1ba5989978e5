// Stand-in for Forge 1.20.1: net.minecraftforge.fluids.capability.IFluidHandlerItem, only what dorvovo calls.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
