// Stand-in for the Thaumcraft 4 port: tc4revival.content.GolemBellItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import thaumcraft.api.golems.GolemAnchor;

public class GolemBellItem extends Item {
    public GolemBellItem() { super(new Item.Properties()); }
    public static boolean changeMarker(ItemStack stack, Player player, BlockPos pos, Direction face, GolemAnchor anchor) { return false; }
}
