// Stand-in for Create 6: com.simibubi.create.foundation.blockEntity.behaviour.CenteredSideValueBoxTransform, only what dorvovo calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

import java.util.function.BiPredicate;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class CenteredSideValueBoxTransform extends ValueBoxTransform.Sided {
    public CenteredSideValueBoxTransform() {}
    /**
     * The predicate is ignored; Create uses it to pick active sides.
     */
    public CenteredSideValueBoxTransform(BiPredicate<BlockState, Direction> allowedDirections) {}
}
