// Stand-in for IC2: ic2.core.util.StackUtil, only what dorvovo calls.
package ic2.core.util;

import net.minecraft.world.item.ItemStack;

public final class StackUtil {
    public static boolean checkItemEqualityStrict(ItemStack a, ItemStack b) {
        return ItemStack.m_150942_(a, b);
    }
}
