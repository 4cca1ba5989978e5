// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.ScheduleRuntime, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

import com.simibubi.create.content.trains.entity.Train;

public class ScheduleRuntime {
    Train train;
    Schedule schedule;
    public boolean isAutoSchedule, paused, completed;
    public int currentEntry;
    public ScheduleRuntime(Train train) { this.train = train; }
    public Schedule getSchedule() { return schedule; }
    public void setSchedule(Schedule schedule, boolean auto) { this.schedule = schedule; isAutoSchedule = auto; currentEntry = schedule == null ? 0 : schedule.savedProgress; }
    public void discardSchedule() { schedule = null; currentEntry = 0; }
}
