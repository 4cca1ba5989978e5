// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.CargoThresholdCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

import com.simibubi.create.content.trains.entity.Train;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class CargoThresholdCondition extends ScheduleWaitCondition {
    public enum Ops {
        GREATER, LESS, EQUAL;
        public boolean test(int current, int target) { return this == GREATER ? current > target : this == LESS ? current < target : current == target; }
    }
    public Ops getOperator() { return Ops.values()[Math.max(0, Math.min(2, data.m_128451_("Operator")))]; }
    public int getThreshold() { return data.m_128451_("Threshold"); }
    public int getMeasure() { return data.m_128451_("Measure"); }
    /**
     * Always false in this stub, so the wait never ends; Create compares the train's cargo with
     * the threshold.
     */
    public boolean tickCompletion(Level level, Train train, CompoundTag context) { return false; }
}
