// Stand-in for Create 6: com.simibubi.create.content.trains.GlobalRailwayManager, only what dorvovo calls.
package com.simibubi.create.content.trains;

import com.simibubi.create.content.trains.entity.Train;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GlobalRailwayManager {
    public Map<UUID, Train> trains = new HashMap<>();
    public void addTrain(Train train) { trains.put(train.id, train); }
    public void removeTrain(UUID id) { trains.remove(id); }
    /**
     * Does nothing here; Create marks the saved railway data as changed.
     */
    public void markTracksDirty() {}
}
