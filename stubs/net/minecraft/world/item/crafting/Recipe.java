// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.Recipe, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    /**
     * No match by default; the game declares matching, results, ids, serializers and types without
     * a body.
     */
    default boolean m_5818_(C container, Level level) { return false; }
    default ItemStack m_5874_(C container, RegistryAccess registries) { return m_8043_(registries).m_41777_(); }
    default boolean matches(C container, Level level) { return m_5818_(container, level); }
    default ItemStack assemble(C container, RegistryAccess registries) { return m_5874_(container, registries); }
    default boolean m_8004_(int width, int height) { return true; }
    default ItemStack m_8043_(RegistryAccess registries) { return ItemStack.f_41583_; }
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) { ItemStack s = container.m_8020_(i); if (s.hasCraftingRemainingItem()) out.set(i, s.getCraftingRemainingItem()); }
        return out;
    }
    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }
    default boolean m_5598_() { return false; }
    default String m_6076_() { return ""; }
    default ResourceLocation m_6423_() { return null; }
    default RecipeSerializer<?> m_7707_() { return null; }
    default RecipeType<?> m_6671_() { return null; }
}
