// Stand-in for Create 6: com.simibubi.create.content.contraptions.elevator.ElevatorContraption, only what dorvovo calls.
package com.simibubi.create.content.contraptions.elevator;

import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.TranslatingContraption;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ElevatorContraption extends TranslatingContraption {
    protected ElevatorColumn.ColumnCoords column;
    /**
     * Always fails with no blocks gathered, unlike Create's elevator.
     */
    public boolean assemble(Level world, BlockPos pos) { return false; }
    public ContraptionType getType() { return null; }
    public ElevatorColumn.ColumnCoords getGlobalColumn() { return column; }
}
