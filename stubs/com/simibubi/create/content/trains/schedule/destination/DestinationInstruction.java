// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.destination.DestinationInstruction, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.destination;

public class DestinationInstruction extends ScheduleInstruction {
    public String getFilter() { return data.m_128461_("Text"); }
}
