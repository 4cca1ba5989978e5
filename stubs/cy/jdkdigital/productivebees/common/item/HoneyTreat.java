// Stand-in for Productive Bees: cy.jdkdigital.productivebees.common.item.HoneyTreat, only what dorvovo calls.
package cy.jdkdigital.productivebees.common.item;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class HoneyTreat {
    public static ListTag getGenes(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128437_("genes", 10) : new ListTag();
    }
}
