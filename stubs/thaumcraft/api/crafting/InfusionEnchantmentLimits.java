// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.crafting.InfusionEnchantmentLimits, only what dorvovo calls.
package thaumcraft.api.crafting;

import java.util.*;
import java.util.function.ToIntFunction;
import net.minecraft.world.item.enchantment.Enchantment;

public class InfusionEnchantmentLimits {
    private static final List<ToIntFunction<Enchantment>> LIMITS = new ArrayList<>();
    public static void register(ToIntFunction<Enchantment> limit) { LIMITS.add(limit); }
    public static int maxLevel(Enchantment enchantment) { int max = 0; for (ToIntFunction<Enchantment> l : LIMITS) max = Math.max(max, l.applyAsInt(enchantment)); return max; }
}
