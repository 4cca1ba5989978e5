// Stand-in for Forge 1.20.1: net.minecraftforge.items.ItemHandlerHelper, only what dorvovo calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        if (dest == null || stack.m_41619_()) return stack;
        for (int i = 0; i < dest.getSlots(); i++) {
            stack = dest.insertItem(i, stack, simulate);
            if (stack.m_41619_()) return ItemStack.f_41583_;
        }
        return stack;
    }
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        // Items with a max stack size of 1 are rejected here and capabilities are not compared,
        // while Forge's version checks item, tag and capabilities.
        if (a.m_41619_() || b.m_41619_() || a.m_41741_() <= 1) return false;
        return ItemStack.m_150942_(a, b);
    }
    public static ItemStack copyStackWithSize(ItemStack itemStack, int size) { return size == 0 ? ItemStack.f_41583_ : itemStack.m_255036_(size); }
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null || stack.m_41619_()) return stack;
        if (stack.m_41741_() <= 1) return insertItem(inventory, stack, simulate);
        int sizeInventory = inventory.getSlots();
        for (int i = 0; i < sizeInventory; i++) {
            ItemStack slot = inventory.getStackInSlot(i);
            if (canItemStacksStack(slot, stack)) {
                stack = inventory.insertItem(i, stack, simulate);
                if (stack.m_41619_()) return ItemStack.f_41583_;
            }
        }
        for (int i = 0; i < sizeInventory; i++) {
            if (inventory.getStackInSlot(i).m_41619_()) {
                stack = inventory.insertItem(i, stack, simulate);
                if (stack.m_41619_()) return ItemStack.f_41583_;
            }
        }
        return stack;
    }
}
