// Stand-in for Alchemistry's AlchemyLib: com.smashingmods.alchemylib.api.item.IngredientStack, only what dorvovo calls.
package com.smashingmods.alchemylib.api.item;

import net.minecraft.world.item.crafting.Ingredient;

public class IngredientStack {
    private final Ingredient ingredient;
    private final int count;

    public IngredientStack(Ingredient ingredient, int count) {
        this.ingredient = ingredient;
        this.count = count;
    }

    public Ingredient getIngredient() { return ingredient; }
    public int getCount() { return count; }
}
