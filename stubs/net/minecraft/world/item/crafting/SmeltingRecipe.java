// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.SmeltingRecipe, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Its serializer comes back null from the Recipe default, where the game's smelting recipe gives
 * the smelting serializer.
 */
public class SmeltingRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final String group;
    private final CookingBookCategory category;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;
    public SmeltingRecipe(ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.id = id; this.group = group; this.category = category; this.ingredient = ingredient; this.result = result; this.experience = experience; this.cookingTime = cookingTime;
    }
    public boolean m_5818_(Container container, Level level) { return ingredient.test(container.m_8020_(0)); }
    public ResourceLocation m_6423_() { return id; }
    public String m_6076_() { return group; }
    public CookingBookCategory m_245232_() { return category; }
    public ItemStack m_8043_(RegistryAccess registries) { return result; }
    public NonNullList<Ingredient> m_7527_() { NonNullList<Ingredient> l = NonNullList.m_122779_(); l.add(ingredient); return l; }
    public float m_43750_() { return experience; }
    public int m_43753_() { return cookingTime; }
    public RecipeType<?> m_6671_() { return RecipeType.f_44108_; }
}
