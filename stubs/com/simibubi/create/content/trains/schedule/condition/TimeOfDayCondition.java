// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.TimeOfDayCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

import com.simibubi.create.content.trains.entity.Train;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class TimeOfDayCondition extends ScheduleWaitCondition {
    // The stored time is an hour and minute on the clock; the level's day starts (time 0) at six in the morning.
    private int targetDayTime() { return Math.floorMod((data.m_128451_("Hour") - 6) * 1000 + data.m_128451_("Minute") * 1000 / 60, 24000); }
    // Done when the level's day time reaches the stored time, counted from the tick the wait began.
    public boolean tickCompletion(Level level, Train train, CompoundTag context) {
        long now = level.m_46467_(); // the level's day time runs with its game time
        if (!context.m_128441_("Start")) context.m_128356_("Start", now);
        long start = context.m_128454_("Start");
        return now - start >= Math.floorMod(targetDayTime() - start, 24000L);
    }
}
