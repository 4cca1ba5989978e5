// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.IScheduleInput, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

public interface IScheduleInput {}
