// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.modifier;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;

public interface RecipeModifier {
    RecipeModifier NO_MODIFIER = (machine, recipe) -> recipe;
    GTRecipe apply(MetaMachine machine, GTRecipe recipe);
}
