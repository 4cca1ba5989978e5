// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.category.GTRecipeCategory, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe.category;

import net.minecraft.resources.ResourceLocation;

public class GTRecipeCategory {
    private final ResourceLocation id;
    public GTRecipeCategory(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
    @Override public String toString() { return id.toString(); }
}
