// Stand-in for GregTech CEu: com.gregtechceu.gtceu.common.data.GTRecipeCategories, only what dorvovo calls.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.recipe.category.GTRecipeCategory;

public class GTRecipeCategories {
    public static final GTRecipeCategory ORE_BATHING = new GTRecipeCategory(GTCEu.id("ore_bathing"));
}
