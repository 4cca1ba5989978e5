// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.Schedule, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

import com.simibubi.create.content.trains.schedule.condition.FluidThresholdCondition;
import com.simibubi.create.content.trains.schedule.condition.IdleCargoCondition;
import com.simibubi.create.content.trains.schedule.condition.ItemThresholdCondition;
import com.simibubi.create.content.trains.schedule.condition.PlayerPassengerCondition;
import com.simibubi.create.content.trains.schedule.condition.RedstoneLinkCondition;
import com.simibubi.create.content.trains.schedule.condition.ScheduleWaitCondition;
import com.simibubi.create.content.trains.schedule.condition.ScheduledDelay;
import com.simibubi.create.content.trains.schedule.condition.StationPoweredCondition;
import com.simibubi.create.content.trains.schedule.condition.StationUnloadedCondition;
import com.simibubi.create.content.trains.schedule.condition.TimeOfDayCondition;
import com.simibubi.create.content.trains.schedule.destination.ChangeThrottleInstruction;
import com.simibubi.create.content.trains.schedule.destination.ChangeTitleInstruction;
import com.simibubi.create.content.trains.schedule.destination.DestinationInstruction;
import com.simibubi.create.content.trains.schedule.destination.ScheduleInstruction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class Schedule {
    // Each kind of instruction and condition is saved under its own id and made again from it.
    private static final Map<String, Supplier<? extends ScheduleDataEntry>> TYPES = new LinkedHashMap<>();
    private static final Map<Class<?>, String> IDS = new LinkedHashMap<>();
    static {
        TYPES.put("create:destination", DestinationInstruction::new);
        TYPES.put("create:rename", ChangeTitleInstruction::new);
        TYPES.put("create:throttle", ChangeThrottleInstruction::new);
        TYPES.put("create:delay", ScheduledDelay::new);
        TYPES.put("create:time_of_day", TimeOfDayCondition::new);
        TYPES.put("create:fluid_threshold", FluidThresholdCondition::new);
        TYPES.put("create:item_threshold", ItemThresholdCondition::new);
        TYPES.put("create:redstone_link", RedstoneLinkCondition::new);
        TYPES.put("create:player_count", PlayerPassengerCondition::new);
        TYPES.put("create:idle", IdleCargoCondition::new);
        TYPES.put("create:unloaded", StationUnloadedCondition::new);
        TYPES.put("create:powered", StationPoweredCondition::new);
        TYPES.forEach((id, type) -> IDS.put(type.get().getClass(), id));
    }

    public List<ScheduleEntry> entries = new ArrayList<>();
    public boolean cyclic = true;
    public int savedProgress;
    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (ScheduleEntry entry : entries) {
            CompoundTag saved = new CompoundTag();
            if (entry.instruction != null) saved.m_128365_("Instruction", writeEntry(entry.instruction));
            ListTag columns = new ListTag();
            for (List<ScheduleWaitCondition> column : entry.conditions) {
                ListTag conditions = new ListTag();
                for (ScheduleWaitCondition condition : column) conditions.add(writeEntry(condition));
                CompoundTag columnTag = new CompoundTag();
                columnTag.m_128365_("Conditions", conditions);
                columns.add(columnTag);
            }
            saved.m_128365_("Columns", columns);
            list.add(saved);
        }
        tag.m_128365_("Entries", list);
        tag.m_128379_("Cyclic", cyclic);
        if (savedProgress > 0) tag.m_128405_("Progress", savedProgress);
        return tag;
    }
    public static Schedule fromTag(CompoundTag tag) {
        Schedule schedule = new Schedule();
        ListTag list = tag.m_128437_("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag saved = list.m_128728_(i);
            ScheduleEntry entry = new ScheduleEntry();
            if (readEntry(saved.m_128469_("Instruction")) instanceof ScheduleInstruction instruction) entry.instruction = instruction;
            ListTag columns = saved.m_128437_("Columns", 10);
            for (int c = 0; c < columns.size(); c++) {
                List<ScheduleWaitCondition> column = new ArrayList<>();
                ListTag conditions = columns.m_128728_(c).m_128437_("Conditions", 10);
                for (int k = 0; k < conditions.size(); k++)
                    if (readEntry(conditions.m_128728_(k)) instanceof ScheduleWaitCondition condition) column.add(condition);
                entry.conditions.add(column);
            }
            schedule.entries.add(entry);
        }
        schedule.cyclic = tag.m_128471_("Cyclic");
        if (tag.m_128441_("Progress")) schedule.savedProgress = tag.m_128451_("Progress");
        return schedule;
    }

    private static CompoundTag writeEntry(ScheduleDataEntry entry) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Id", IDS.getOrDefault(entry.getClass(), ""));
        tag.m_128365_("Data", entry.getData().m_6426_());
        ListTag items = new ListTag();
        for (ItemStack stack : entry.items) items.add(stack.m_41739_(new CompoundTag()));
        tag.m_128365_("Items", items);
        return tag;
    }

    // An entry whose id is unknown is left out, as nothing could run it.
    private static ScheduleDataEntry readEntry(CompoundTag tag) {
        Supplier<? extends ScheduleDataEntry> type = TYPES.get(tag.m_128461_("Id"));
        if (type == null) return null;
        ScheduleDataEntry entry = type.get();
        entry.data = tag.m_128469_("Data").m_6426_();
        ListTag items = tag.m_128437_("Items", 10);
        for (int slot = 0; slot < items.size(); slot++) entry.setItem(slot, ItemStack.m_41712_(items.m_128728_(slot)));
        return entry;
    }
}
