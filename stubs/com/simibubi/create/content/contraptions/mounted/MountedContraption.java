// Stand-in for Create 6: com.simibubi.create.content.contraptions.mounted.MountedContraption, only what dorvovo calls.
package com.simibubi.create.content.contraptions.mounted;

import com.simibubi.create.api.contraption.ContraptionType;
import com.simibubi.create.content.contraptions.Contraption;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class MountedContraption extends Contraption {
    /**
     * Always false with no blocks gathered; Create's collects the mounted structure.
     */
    public boolean assemble(Level world, BlockPos pos) { return false; }
    public boolean canBeStabilized(Direction facing, BlockPos localPos) { return true; }
    public ContraptionType getType() { return null; }
}
