// Stand-in for Forge 1.20.1: net.minecraftforge.items.IItemHandlerModifiable, only what dorvovo calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
