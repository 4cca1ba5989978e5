// Stand-in for Apotheosis's AttributesLib: dev.shadowsoffire.attributeslib.api.IFormattableAttribute, only what dorvovo calls.
package dev.shadowsoffire.attributeslib.api;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.TooltipFlag;

public interface IFormattableAttribute {
    default Attribute ths() { return (Attribute) this; }

    /**
     * Prints the bare number; AttributesLib formats it by operation and sign.
     */
    default MutableComponent toValueComponent(AttributeModifier.Operation op, double value, TooltipFlag flag) {
        return Component.m_237113_(String.valueOf(value));
    }

    default MutableComponent toComponent(AttributeModifier modifier, TooltipFlag flag) {
        return Component.m_237115_(ths().m_22087_());
    }
}
