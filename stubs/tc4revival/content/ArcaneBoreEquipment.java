// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreEquipment, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

public record ArcaneBoreEquipment(ItemStack focus, ItemStack pick, int area, int speed) {
    public static ArcaneBoreEquipment inspect(ItemStack focus, ItemStack pick) { return new ArcaneBoreEquipment(focus, pick, 0, 1); }
    public boolean canDig(ItemStack pick) { return !focus.m_41619_() && !pick.m_41619_(); }
}
