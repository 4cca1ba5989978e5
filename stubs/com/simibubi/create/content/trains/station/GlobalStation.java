// Stand-in for Create 6: com.simibubi.create.content.trains.station.GlobalStation, only what dorvovo calls.
package com.simibubi.create.content.trains.station;

import com.simibubi.create.content.trains.entity.Train;

public class GlobalStation {
    public String name = "";
    public void cancelReservation(Train train) {}
}
