// Stand-in for Create 6: com.simibubi.create.content.contraptions.piston.PistonContraption, only what dorvovo calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.TranslatingContraption;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class PistonContraption extends TranslatingContraption {
    /**
     * Always fails; Create gathers the poles and attached blocks.
     */
    public boolean assemble(Level world, BlockPos pos) { return false; }
    public ContraptionType getType() { return null; }
}
