// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.ScheduleEditPacket, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule;

public class ScheduleEditPacket {}
