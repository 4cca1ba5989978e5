// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.RecipeCategory, only what dorvovo calls.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    /**
     * Only MISC of Minecraft's categories.
     */
    MISC
}
