// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.TimedWaitCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

import com.simibubi.create.content.trains.entity.Train;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class TimedWaitCondition extends ScheduleWaitCondition {
    public int totalWaitTicks() { return data.m_128451_("Value"); }
    // Counts the ticks waited in the context it is given; done once they reach the total wait.
    public boolean tickCompletion(Level level, Train train, CompoundTag context) {
        int time = context.m_128451_("Time") + 1;
        context.m_128405_("Time", time);
        return time >= totalWaitTicks();
    }
}
