// Stand-in for Titanium: com.hrznstudio.titanium.component.inventory.InventoryComponent, only what dorvovo calls.
package com.hrznstudio.titanium.component.inventory;

import java.util.function.BiPredicate;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class InventoryComponent<T> extends ItemStackHandler {
    private BiPredicate<ItemStack, Integer> inputFilter = (stack, slot) -> true;

    public InventoryComponent(int size) {
        super(size);
    }

    public InventoryComponent<T> setInputFilter(BiPredicate<ItemStack, Integer> filter) { inputFilter = filter; return this; }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inputFilter.test(stack, slot); }
}
