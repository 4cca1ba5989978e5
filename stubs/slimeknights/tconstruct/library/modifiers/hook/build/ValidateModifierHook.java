// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers.hook.build;

import net.minecraft.network.chat.Component;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface ValidateModifierHook {
    Component validate(IToolStackView tool, ModifierEntry modifier);
}
