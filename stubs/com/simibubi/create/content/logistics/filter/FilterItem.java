// Stand-in for Create 6: com.simibubi.create.content.logistics.filter.FilterItem, only what dorvovo calls.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class FilterItem extends Item {
    public FilterItem(Item.Properties properties) { super(properties); }
    public static ItemStackHandler getFilterItems(ItemStack stack) { return new ItemStackHandler(18); }
}
