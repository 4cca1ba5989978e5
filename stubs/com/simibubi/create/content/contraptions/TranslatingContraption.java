// Stand-in for Create 6: com.simibubi.create.content.contraptions.TranslatingContraption, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public abstract class TranslatingContraption extends Contraption {
    public boolean canBeStabilized(Direction facing, BlockPos localPos) { return false; }
}
