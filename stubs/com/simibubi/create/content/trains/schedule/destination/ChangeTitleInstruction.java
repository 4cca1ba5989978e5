// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.destination.ChangeTitleInstruction, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.destination;

public class ChangeTitleInstruction extends ScheduleInstruction {
    public String getScheduleTitle() { return data.m_128461_("Text"); }
}
