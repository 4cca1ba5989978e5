// Stand-in for the Thaumcraft 4 port: tc4revival.content.ItemMirrorItem, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemMirrorItem extends Item {
    public ItemMirrorItem() { super(new Item.Properties()); }
    /** The first mirror clicked is remembered on the stack; the next one is linked with it, and the stack forgets it. */
    public static boolean bind(ItemStack stack, Player player, ItemMirrorBlockEntity mirror) {
        if (stack.m_41783_() == null || !stack.m_41783_().m_128403_("Mirror")) { stack.m_41784_().m_128362_("Mirror", mirror.id()); return true; }
        var first = stack.m_41783_().m_128342_("Mirror");
        if (first.equals(mirror.id())) return false;
        stack.m_41749_("Mirror");
        return mirror.linkTo(first);
    }
}
