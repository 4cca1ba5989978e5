/*
 * Holds an identity-keyed table that maps blocks to functions computing a schematic
 * ItemRequirement from a block state and a block entity; handlers are added through the table's
 * register method.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.schematics.requirement.ItemRequirement;

import java.util.function.BiFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class LegacyRequirements {
    public static final LegacyTransforms.Table<Block, BiFunction<BlockState, BlockEntity, ItemRequirement>> BLOCKS =
            new LegacyTransforms.Table<>();
}
