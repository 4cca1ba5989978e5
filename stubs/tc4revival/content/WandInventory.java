// Stand-in for the Thaumcraft 4 port: tc4revival.content.WandInventory, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;

public class WandInventory {
    public interface VisAmulet { boolean consumeVis(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean commit); }
    public static List<ItemStack> wornBaubles(Player player) { return new ArrayList<>(); }
}
