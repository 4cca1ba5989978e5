// Stand-in for Create 6: com.simibubi.create.content.trains.entity.Carriage, only what dorvovo calls.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.MountedStorageManager;
import java.util.function.Consumer;

public class Carriage {
    public Train train;
    public int id;
    public MountedStorageManager storage = new MountedStorageManager();
    private final TravellingPoint leading = new TravellingPoint(), trailing = new TravellingPoint();
    public TravellingPoint getLeadingPoint() { return leading; }
    public TravellingPoint getTrailingPoint() { return trailing; }
    /**
     * Never calls back in this stub, and anyAvailableEntity always gives null; Create uses the
     * carriage's loaded entities for both.
     */
    public void forEachPresentEntity(Consumer<CarriageContraptionEntity> callback) {}
    public CarriageContraptionEntity anyAvailableEntity() { return null; }
    public boolean presentInMultipleDimensions() { return false; }
}
