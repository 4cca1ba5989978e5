// Stand-in for Productive Bees: cy.jdkdigital.productivebees.common.item.BeeCage, only what dorvovo calls.
package cy.jdkdigital.productivebees.common.item;

import net.minecraft.world.item.ItemStack;

public class BeeCage {
    public static String getBeeType(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128441_("type") ? stack.m_41783_().m_128461_("type") : null;
    }
}
