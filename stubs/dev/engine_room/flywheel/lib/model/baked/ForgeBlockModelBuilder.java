// Stand-in for Flywheel: dev.engine_room.flywheel.lib.model.baked.ForgeBlockModelBuilder, only what dorvovo calls.
package dev.engine_room.flywheel.lib.model.baked;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class ForgeBlockModelBuilder {
    public ForgeBlockModelBuilder(BlockAndTintGetter level, Iterable<BlockPos> positions) {}
}
