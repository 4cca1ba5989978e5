// Stand-in for Create 6: com.simibubi.create.content.contraptions.elevator.ElevatorColumn, only what dorvovo calls.
package com.simibubi.create.content.contraptions.elevator;

import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

public class ElevatorColumn {
    public record ColumnCoords(int x, int z, Direction side) {}
    protected boolean isActive;
    /**
     * Always null, unlike Create, which finds the level's column.
     */
    public static ElevatorColumn get(LevelAccessor level, ColumnCoords coords) { return null; }
    public void setActive(boolean active) { isActive = active; }
}
