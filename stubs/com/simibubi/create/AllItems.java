// Stand-in for Create 6: com.simibubi.create.AllItems, only what dorvovo calls.
package com.simibubi.create;

import com.simibubi.create.content.logistics.filter.FilterItem;
import com.simibubi.create.content.trains.schedule.ScheduleItem;
import com.tterrag.registrate.util.entry.ItemEntry;
import net.minecraft.world.item.Item;

public class AllItems {
    public static final ItemEntry<FilterItem> FILTER = new ItemEntry<>(new FilterItem(new Item.Properties()));
    public static final ItemEntry<ScheduleItem> SCHEDULE = new ItemEntry<>(new ScheduleItem(new Item.Properties()));
    /**
     * A plain Item here, where Create's wrench has its own item class.
     */
    public static final ItemEntry<Item> WRENCH = new ItemEntry<>(new Item(new Item.Properties()));
}
