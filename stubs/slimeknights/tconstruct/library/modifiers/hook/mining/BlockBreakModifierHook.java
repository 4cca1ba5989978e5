// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.hook.mining.BlockBreakModifierHook, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers.hook.mining;

import slimeknights.tconstruct.library.tools.context.ToolHarvestContext;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface BlockBreakModifierHook {
    void afterBlockBreak(IToolStackView tool, ModifierEntry modifier, ToolHarvestContext context);
}
