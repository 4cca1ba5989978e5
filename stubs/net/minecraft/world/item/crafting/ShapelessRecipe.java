// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.ShapelessRecipe, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Matching falls to the Recipe default of no match; the game checks the grid holds these
 * ingredients.
 */
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;
    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.id = id; this.group = group; this.category = category; this.result = result; this.ingredients = ingredients;
    }
    public ResourceLocation m_6423_() { return id; }
    public String m_6076_() { return group; }
    public ItemStack m_8043_(RegistryAccess registries) { return result; }
    public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public boolean m_8004_(int w, int h) { return w * h >= ingredients.size(); }
}
