// Stand-in for the Thaumcraft 4 port: tc4revival.content.WarpingGear, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface WarpingGear {
    default int warp(ItemStack stack, Player player) { return 0; }
}
