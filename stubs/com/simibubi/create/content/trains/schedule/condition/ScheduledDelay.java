// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.ScheduledDelay, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

public class ScheduledDelay extends TimedWaitCondition {}
