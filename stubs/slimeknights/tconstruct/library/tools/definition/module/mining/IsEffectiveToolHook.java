// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.definition.module.mining.IsEffectiveToolHook, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.definition.module.mining;

import net.minecraft.world.level.block.state.BlockState;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface IsEffectiveToolHook {
    boolean isToolEffective(IToolStackView tool, BlockState state);
    /**
     * Always false in this stub, whereas Tinkers' Construct asks the tool's own is-effective hook.
     */
    static boolean isEffective(IToolStackView tool, BlockState state) { return false; }
}
