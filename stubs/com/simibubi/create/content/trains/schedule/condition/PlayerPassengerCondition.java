// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.PlayerPassengerCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

import com.simibubi.create.content.trains.entity.Train;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class PlayerPassengerCondition extends ScheduleWaitCondition {
    /**
     * Always false in this stub; Create counts the players riding the train.
     */
    public boolean tickCompletion(Level level, Train train, CompoundTag context) { return false; }
    public int getTarget() { return data.m_128451_("Count"); }
    public boolean canOvershoot() { return data.m_128471_("Exact") == false; }
}
