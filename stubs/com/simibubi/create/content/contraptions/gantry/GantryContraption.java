// Stand-in for Create 6: com.simibubi.create.content.contraptions.gantry.GantryContraption, only what dorvovo calls.
package com.simibubi.create.content.contraptions.gantry;

import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.TranslatingContraption;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class GantryContraption extends TranslatingContraption {
    protected Direction facing;
    public GantryContraption() {}
    public GantryContraption(Direction facing) { this.facing = facing; }
    /**
     * Always fails and gathers no blocks, unlike Create's, which collects the gantry structure.
     */
    public boolean assemble(Level world, BlockPos pos) { return false; }
    public ContraptionType getType() { return null; }
    public Direction getFacing() { return facing; }
}
