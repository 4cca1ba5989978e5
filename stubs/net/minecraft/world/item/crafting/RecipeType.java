// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.RecipeType, only what dorvovo calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting");
    /**
     * Unlike the game's, this registers nothing.
     */
    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        return new RecipeType<>() { public String toString() { return id; } };
    }
}
