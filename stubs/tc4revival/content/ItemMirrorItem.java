// Stand-in for the Thaumcraft 4 port: tc4revival.content.ItemMirrorItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemMirrorItem extends Item {
    public ItemMirrorItem() { super(new Item.Properties()); }
    public static boolean bind(ItemStack stack, Player player, ItemMirrorBlockEntity mirror) { return false; }
}
