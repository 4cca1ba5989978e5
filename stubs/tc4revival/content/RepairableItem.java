// Stand-in for the Thaumcraft 4 port: tc4revival.content.RepairableItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface RepairableItem {
    default boolean beforeVisRepair(ItemStack stack, Player player, int level) { return true; }
}
