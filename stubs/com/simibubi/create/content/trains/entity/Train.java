// Stand-in for Create 6: com.simibubi.create.content.trains.entity.Train, only what dorvovo calls.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.content.trains.schedule.ScheduleRuntime;
import com.simibubi.create.content.trains.station.GlobalStation;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Train {
    public UUID id = UUID.randomUUID();
    public double speed, targetSpeed;
    public boolean derailed;
    public TrackGraph graph;
    public List<Carriage> carriages = new ArrayList<>();
    public ScheduleRuntime runtime = new ScheduleRuntime(this);
    /**
     * Always null in this stub; Create gives the station the train is currently at, if any.
     */
    public GlobalStation getCurrentStation() { return null; }
}
