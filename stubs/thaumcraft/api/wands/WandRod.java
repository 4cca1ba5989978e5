// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.WandRod, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WandRod {
    private static final Map<String, BiConsumer<ItemStack, Player>> UPDATES = new LinkedHashMap<>();
    public static void registerUpdate(String rod, BiConsumer<ItemStack, Player> update) { UPDATES.put(rod, update); }
    public static void update(String rod, ItemStack stack, Player player) { var u = UPDATES.get(rod); if (u != null) u.accept(stack, player); }
}
