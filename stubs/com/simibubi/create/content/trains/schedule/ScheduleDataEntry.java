// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.ScheduleDataEntry, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public abstract class ScheduleDataEntry {
    protected CompoundTag data = new CompoundTag();
    protected List<ItemStack> items = new ArrayList<>();
    public CompoundTag getData() { return data; }
    public ItemStack getItem(int slot) { return slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }
    public void setItem(int slot, ItemStack stack) { while (items.size() <= slot) items.add(ItemStack.f_41583_); items.set(slot, stack); }
}
