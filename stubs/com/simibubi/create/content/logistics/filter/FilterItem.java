// Stand-in for Create 6: com.simibubi.create.content.logistics.filter.FilterItem, only what dorvovo calls.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class FilterItem extends Item {
    public FilterItem(Item.Properties properties) { super(properties); }
    // The filter's slots as saved in its stack's tag under "Items".
    public static ItemStackHandler getFilterItems(ItemStack stack) {
        ItemStackHandler items = new ItemStackHandler(18);
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Items")) items.deserializeNBT(stack.m_41783_().m_128469_("Items"));
        return items;
    }
}
