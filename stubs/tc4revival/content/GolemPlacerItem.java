// Stand-in for the Thaumcraft 4 port: tc4revival.content.GolemPlacerItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import thaumcraft.api.golems.GolemAnchor;

public class GolemPlacerItem extends Item {
    public GolemPlacerItem() { super(new Item.Properties()); }
    public boolean placeMoving(ItemStack stack, Player player, GolemAnchor anchor, Vec3 point, Direction face) { return false; }
}
