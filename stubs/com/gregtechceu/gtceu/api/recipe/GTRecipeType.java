// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.GTRecipeType, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe;

import java.util.function.Supplier;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI;
import com.gregtechceu.gtceu.data.recipe.builder.GTRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public class GTRecipeType implements RecipeType<GTRecipe> {
    public final ResourceLocation registryName;
    public final String group;

    public GTRecipeType(ResourceLocation registryName, String group, RecipeType<?>... proxyRecipes) { this.registryName = registryName; this.group = group; }
    /**
     * These setters ignore their arguments in this stub, while GregTech CEu stores the size
     * limits, energy direction, UI and icon on the type.
     */
    public GTRecipeType setMaxIOSize(int maxInputs, int maxOutputs, int maxFluidInputs, int maxFluidOutputs) { return this; }
    public GTRecipeType setMaxSize(IO io, RecipeCapability<?> cap, int max) { return this; }
    public GTRecipeType setEUIO(IO io) { return this; }
    public GTRecipeType setRecipeUI(GTRecipeTypeUI recipeUI) { return this; }
    public GTRecipeType setIconSupplier(Supplier<ItemStack> iconSupplier) { return this; }
    public GTRecipeBuilder recipeBuilder(ResourceLocation id) { return new GTRecipeBuilder(new ResourceLocation(id.m_135827_(), registryName.m_135815_() + "/" + id.m_135815_()), this); }
    @Override public String toString() { return registryName.toString(); }
}
