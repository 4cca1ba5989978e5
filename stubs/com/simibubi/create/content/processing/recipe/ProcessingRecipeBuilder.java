// Stand-in for Create 6: com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder, only what dorvovo calls.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class ProcessingRecipeBuilder<T extends ProcessingRecipe<?>> {
    @FunctionalInterface
    public interface ProcessingRecipeFactory<T extends ProcessingRecipe<?>> { T create(ProcessingRecipeParams params); }
    public static class ProcessingRecipeParams {
        public ResourceLocation id;
        public NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
        public NonNullList<ProcessingOutput> results = NonNullList.m_122779_();
        public int processingDuration;
        public ProcessingRecipeParams(ResourceLocation id) { this.id = id; }
    }
    protected final ProcessingRecipeFactory<T> factory;
    protected final ProcessingRecipeParams params;
    public ProcessingRecipeBuilder(ProcessingRecipeFactory<T> factory, ResourceLocation recipeId) { this.factory = factory; this.params = new ProcessingRecipeParams(recipeId); }
    public ProcessingRecipeBuilder<T> withItemIngredients(Ingredient... ingredients) { for (Ingredient i : ingredients) params.ingredients.add(i); return this; }
    public ProcessingRecipeBuilder<T> require(Ingredient ingredient) { params.ingredients.add(ingredient); return this; }
    public ProcessingRecipeBuilder<T> duration(int ticks) { params.processingDuration = ticks; return this; }
    public ProcessingRecipeBuilder<T> output(ItemStack output) { return output(1, output); }
    public ProcessingRecipeBuilder<T> output(float chance, ItemStack output) { params.results.add(new ProcessingOutput(output, chance)); return this; }
    public T build() { return factory.create(params); }
}
