// Stand-in for Productive Bees: cy.jdkdigital.productivebees.common.item.Gene, only what dorvovo calls.
package cy.jdkdigital.productivebees.common.item;

import net.minecraft.world.item.ItemStack;

public class Gene {
    public static String getAttributeName(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128461_("attribute") : "";
    }
}
