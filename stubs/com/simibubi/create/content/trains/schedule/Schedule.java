// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.Schedule, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;

public class Schedule {
    public List<ScheduleEntry> entries = new ArrayList<>();
    public boolean cyclic = true;
    public int savedProgress;
    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Cyclic", cyclic);
        if (savedProgress > 0) tag.m_128405_("Progress", savedProgress);
        return tag;
    }
    public static Schedule fromTag(CompoundTag tag) {
        Schedule schedule = new Schedule();
        schedule.cyclic = tag.m_128471_("Cyclic");
        if (tag.m_128441_("Progress")) schedule.savedProgress = tag.m_128451_("Progress");
        return schedule;
    }
}
