// Stand-in for Create 6: com.simibubi.create.content.processing.recipe.ProcessingInventory, only what dorvovo calls.
package com.simibubi.create.content.processing.recipe;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class ProcessingInventory extends ItemStackHandler {
    public float remainingTime;
    public float recipeDuration;
    public boolean appliedRecipe;
    public Consumer<ItemStack> callback;
    public ProcessingInventory(Consumer<ItemStack> callback) { super(16); this.callback = callback; }
    // A real insert into the input slot tells the owner, which starts processing the new stack.
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack rest = super.insertItem(slot, stack, simulate);
        if (!simulate && slot == 0 && rest.m_41613_() != stack.m_41613_()) callback.accept(getStackInSlot(0));
        return rest;
    }
    public boolean isEmpty() { for (int i = 0; i < getSlots(); i++) if (!getStackInSlot(i).m_41619_()) return false; return true; }
}
