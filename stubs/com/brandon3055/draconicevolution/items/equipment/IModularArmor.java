// Stand-in for Draconic Evolution: com.brandon3055.draconicevolution.items.equipment.IModularArmor, only what dorvovo calls.
package com.brandon3055.draconicevolution.items.equipment;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IModularArmor {
    static ItemStack getArmor(LivingEntity entity) {
        for (ItemStack stack : entity.m_6168_()) if (stack.m_41720_() instanceof IModularArmor) return stack;
        return ItemStack.f_41583_;
    }
}
