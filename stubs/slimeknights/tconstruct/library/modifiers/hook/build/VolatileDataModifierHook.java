// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.hook.build.VolatileDataModifierHook, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers.hook.build;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.ToolDataNBT;

public interface VolatileDataModifierHook {
    void addVolatileData(IToolContext context, ModifierEntry modifier, ToolDataNBT volatileData);
}
