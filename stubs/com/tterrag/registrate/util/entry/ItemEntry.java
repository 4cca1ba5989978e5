// Stand-in for Registrate: com.tterrag.registrate.util.entry.ItemEntry, only what dorvovo calls.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the item itself; Registrate resolves it through the registry.
 */
public class ItemEntry<T extends Item> implements Supplier<T> {
    private final T item;
    public ItemEntry(T item) { this.item = item; }
    public T get() { return item; }
    public ItemStack asStack() { return new ItemStack(item); }
    public boolean isIn(ItemStack stack) { return stack != null && stack.m_41720_() == item; }
}
