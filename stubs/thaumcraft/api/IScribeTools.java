// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.IScribeTools, only what dorvovo calls.
package thaumcraft.api;

import net.minecraft.world.item.ItemStack;

public interface IScribeTools {
    default int getInk(ItemStack stack) { return 0; }
    default void setInk(ItemStack stack, int ink) {}
}
