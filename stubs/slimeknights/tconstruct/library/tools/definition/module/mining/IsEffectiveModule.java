// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.definition.module.mining.IsEffectiveModule, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.definition.module.mining;

import net.minecraft.world.level.block.state.BlockState;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Always returns false in this stub, whereas the Tinkers' Construct module tests the block state
 * against its configured predicate.
 */
public class IsEffectiveModule implements IsEffectiveToolHook {
    @Override public boolean isToolEffective(IToolStackView tool, BlockState state) { return false; }
}
