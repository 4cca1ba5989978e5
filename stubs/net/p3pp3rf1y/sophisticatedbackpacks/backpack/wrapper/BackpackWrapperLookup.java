// Stand-in for Sophisticated Backpacks: net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapperLookup, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.world.item.ItemStack;

public class BackpackWrapperLookup {
    private static final Map<ItemStack, BackpackWrapper> WRAPPERS = new WeakHashMap<>();
    public static Optional<BackpackWrapper> get(ItemStack stack) { return Optional.ofNullable(WRAPPERS.get(stack)); }
    // Stand-in only: the real lookup builds the wrapper from a backpack item's data; here a caller attaches it.
    public static void attach(ItemStack stack, BackpackWrapper wrapper) { WRAPPERS.put(stack, wrapper); }
}
