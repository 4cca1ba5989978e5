// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability, only what dorvovo calls.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.content.IContentSerializer;
import com.gregtechceu.gtceu.api.recipe.ingredient.FluidIngredient;
import net.minecraftforge.fluids.FluidStack;

public class FluidRecipeCapability extends RecipeCapability<FluidIngredient> {
    public static final FluidRecipeCapability CAP = new FluidRecipeCapability();
    protected FluidRecipeCapability() {
        super("fluid", 0x3A88E2, true, 1, new IContentSerializer<>() {
            @Override public FluidIngredient of(Object o) { return o instanceof FluidIngredient f ? f : o instanceof FluidStack s ? FluidIngredient.of(s) : FluidIngredient.EMPTY; }
            @Override public FluidIngredient defaultValue() { return FluidIngredient.EMPTY; }
        });
    }
}
