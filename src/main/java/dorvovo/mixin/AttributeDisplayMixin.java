/*
 * Overrides two formatting hooks on every Attribute. Both identify Thaumcraft attributes by
 * description key: vis cost keys need the thaumcraft prefix and the vis_cost suffix, while warp
 * must match one key exactly. Vis cost values are shown as percentages, matching lines are
 * recolored, and all other attributes fall through to the interface defaults.
 */
package dorvovo.mixin;

import dev.shadowsoffire.attributeslib.api.IFormattableAttribute;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;

/** Colors Thaumcraft's vis cost attributes blue when the modifier is not
 * positive and red otherwise, colors its warp attribute dark purple, and
 * shows vis costs as percentages. */
@Mixin(Attribute.class)
public abstract class AttributeDisplayMixin implements IFormattableAttribute {
    private boolean omniverse$visCost() {
        String key = this.ths().m_22087_();
        // For example attribute.name.thaumcraft.fire_vis_cost matches, while a key with vis_cost
        // only in the middle does not.
        return key.startsWith("attribute.name.thaumcraft.") && key.endsWith("vis_cost");
    }

    @Override
    public MutableComponent toValueComponent(AttributeModifier.Operation op, double value, TooltipFlag flag) {
        if (this.omniverse$visCost())
            return Component.m_237110_("attributeslib.value.percent",
                    ItemStack.f_41584_.format(value * 100));
        return IFormattableAttribute.super.toValueComponent(op, value, flag);
    }

    @Override
    public MutableComponent toComponent(AttributeModifier modifier, TooltipFlag flag) {
        MutableComponent base = IFormattableAttribute.super.toComponent(modifier, flag);
        // Warp is checked first and by exact key, so it never receives the vis cost colors.
        if (this.ths().m_22087_().equals("attribute.name.thaumcraft.warp"))
            return base.m_130940_(ChatFormatting.DARK_PURPLE);
        if (this.omniverse$visCost())
            return base.m_130940_(modifier.m_22218_() <= 0 ? ChatFormatting.BLUE : ChatFormatting.RED);
        return base;
    }
}
