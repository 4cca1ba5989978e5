// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers.hook.combat;

import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface MeleeDamageModifierHook {
    float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage);
}
