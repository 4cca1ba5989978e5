// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.WandRechargePolicies, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class WandRechargePolicies {
    private static final Map<ResourceLocation, Predicate<ItemStack>> VETOES = new LinkedHashMap<>();
    public static void registerVeto(ResourceLocation id, Predicate<ItemStack> veto) { VETOES.put(id, veto); }
    public static boolean vetoed(ItemStack wand) { return VETOES.values().stream().anyMatch(v -> v.test(wand)); }
}
