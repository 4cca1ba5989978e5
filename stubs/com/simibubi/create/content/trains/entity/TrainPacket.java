// Stand-in for Create 6: com.simibubi.create.content.trains.entity.TrainPacket, only what dorvovo calls.
package com.simibubi.create.content.trains.entity;

public class TrainPacket {
    public TrainPacket(Train train, boolean add) {}
}
