// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisAmuletItem, only what dorvovo calls.
package tc4revival.content;

import java.util.Map;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;

public class VisAmuletItem extends Item implements WandInventory.VisAmulet {
    public VisAmuletItem() { super(new Item.Properties()); }
    public int vis(ItemStack stack, Aspect aspect) { return stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_(aspect.tag()); }
    public boolean consumeVis(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean commit) { for (Map.Entry<Aspect, Integer> e : costs.entrySet()) if (vis(stack, e.getKey()) < e.getValue()) return false; if (commit) costs.forEach((a, n) -> stack.m_41784_().m_128405_(a.tag(), vis(stack, a) - n)); return true; }
}
