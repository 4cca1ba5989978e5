// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.modifiers.hook.behavior.AttributesModifierHook, only what dorvovo calls.
package slimeknights.tconstruct.library.modifiers.hook.behavior;

import java.util.function.BiConsumer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface AttributesModifierHook {
    void addAttributes(IToolStackView tool, ModifierEntry modifier, EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> consumer);
}
