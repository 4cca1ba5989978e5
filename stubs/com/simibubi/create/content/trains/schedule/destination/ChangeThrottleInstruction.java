// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.destination.ChangeThrottleInstruction, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.destination;

public class ChangeThrottleInstruction extends ScheduleInstruction {

}
