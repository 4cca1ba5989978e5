// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.IdleCargoCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

public class IdleCargoCondition extends TimedWaitCondition {}
