// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.destination.ScheduleInstruction, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.destination;

import com.simibubi.create.content.trains.schedule.ScheduleDataEntry;

public abstract class ScheduleInstruction extends ScheduleDataEntry {}
