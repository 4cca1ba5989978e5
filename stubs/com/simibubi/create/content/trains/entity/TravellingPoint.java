// Stand-in for Create 6: com.simibubi.create.content.trains.entity.TravellingPoint, only what dorvovo calls.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.graph.TrackGraph;
import net.minecraft.world.phys.Vec3;

public class TravellingPoint {
    /**
     * Always the origin here; Create gives the point's place on the track.
     */
    public Vec3 getPosition(TrackGraph trackGraph) { return Vec3.f_82478_; }
}
