// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.IGoggles, only what dorvovo calls.
package thaumcraft.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGoggles {
    default boolean showIngamePopups(ItemStack stack, LivingEntity player) { return false; }
    default boolean showNodes(ItemStack stack, LivingEntity player) { return false; }
}
