// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.GTRecipeSerializer, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;

public class GTRecipeSerializer implements RecipeSerializer<GTRecipe> {
    public static final GTRecipeSerializer SERIALIZER = new GTRecipeSerializer();
}
