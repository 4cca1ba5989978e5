// Stand-in for Create 6: com.simibubi.create.content.trains.entity.CarriageContraptionEntity, only what dorvovo calls.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.OrientedContraptionEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CarriageContraptionEntity extends OrientedContraptionEntity {
    private Carriage carriage;
    public CarriageContraptionEntity(EntityType<?> type, Level world) { super(type, world); }
    public Carriage getCarriage() { return carriage; }
    public void setCarriage(Carriage carriage) { this.carriage = carriage; }
}
