// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers.hook.behavior;

import net.minecraft.world.entity.LivingEntity;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface ToolDamageModifierHook {
    int onDamageTool(IToolStackView tool, ModifierEntry modifier, int amount, LivingEntity holder);
}
