// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.ScheduleWaitCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.content.trains.schedule.ScheduleDataEntry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class ScheduleWaitCondition extends ScheduleDataEntry {
    public abstract boolean tickCompletion(Level level, Train train, CompoundTag context);
}
