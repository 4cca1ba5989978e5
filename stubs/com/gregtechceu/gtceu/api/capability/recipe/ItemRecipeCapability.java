// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability, only what dorvovo calls.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.content.IContentSerializer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class ItemRecipeCapability extends RecipeCapability<Ingredient> {
    public static final ItemRecipeCapability CAP = new ItemRecipeCapability();
    protected ItemRecipeCapability() {
        super("item", 0xFFFFFF, true, 0, new IContentSerializer<>() {
            @Override public Ingredient of(Object o) { return o instanceof Ingredient i ? i : o instanceof ItemStack s ? Ingredient.m_43927_(s) : Ingredient.f_43901_; }
            @Override public Ingredient defaultValue() { return Ingredient.f_43901_; }
        });
    }
}
