// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreEquipment, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

public record ArcaneBoreEquipment(ItemStack focus, ItemStack pick, int area, int speed) {
    /** The focus's Enlarge level widens the dig area, each Potency level adds to the dig speed of 1. */
    public static ArcaneBoreEquipment inspect(ItemStack focus, ItemStack pick) {
        if (!(focus.m_41720_() instanceof WandFocusItem item)) return new ArcaneBoreEquipment(focus, pick, 0, 1);
        return new ArcaneBoreEquipment(focus, pick, item.upgradeLevel(focus, FocusUpgrade.ENLARGE.id), 1 + item.upgradeLevel(focus, FocusUpgrade.POTENCY.id));
    }
    public boolean canDig(ItemStack pick) { return !focus.m_41619_() && !pick.m_41619_(); }
}
