// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.wands.AutomationCore, only what dorvovo calls.
package thaumcraft.api.wands;

import java.util.UUID;
import net.minecraft.world.item.ItemStack;

public interface AutomationCore {
    default UUID owner(ItemStack stack) { return null; }
    default boolean enabled(ItemStack stack) { return true; }
}
