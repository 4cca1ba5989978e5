// Stand-in for Create 6: com.simibubi.create.api.contraption.transformable.TransformableBlock, only what dorvovo calls.
package com.simibubi.create.api.contraption.transformable;

import com.simibubi.create.content.contraptions.StructureTransform;
import net.minecraft.world.level.block.state.BlockState;

public interface TransformableBlock {
    BlockState transform(BlockState state, StructureTransform transform);
}
