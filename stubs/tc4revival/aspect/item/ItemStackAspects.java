// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.item.ItemStackAspects, only what dorvovo calls.
package tc4revival.aspect.item;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;

public class ItemStackAspects {
    public static Optional<AspectAmounts> resolve(ItemStack stack) { return resolve(stack, ItemAspectAccess.SERVER); }
    public static Optional<AspectAmounts> resolve(ItemStack stack, ItemAspectAccess access) { return resolve(stack, access, false); }
    public static Optional<AspectAmounts> resolve(ItemStack stack, ItemAspectAccess access, boolean scanning) { return Optional.empty(); }
}
