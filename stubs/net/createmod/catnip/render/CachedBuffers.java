// Stand-in for Create 6 (catnip): net.createmod.catnip.render.CachedBuffers, only what dorvovo calls.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each call returns a new empty buffer; catnip caches buffers built from the block or partial
 * model.
 */
public class CachedBuffers {
    public static SuperByteBuffer block(BlockState toRender) { return new SuperByteBuffer(); }
    public static SuperByteBuffer partial(PartialModel partial, BlockState referenceState) { return new SuperByteBuffer(); }
    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState referenceState, Direction facing) { return new SuperByteBuffer(); }
}
