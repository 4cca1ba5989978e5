// Stand-in for Create 6: com.simibubi.create.content.processing.recipe.ProcessingRecipeSerializer, only what dorvovo calls.
package com.simibubi.create.content.processing.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class ProcessingRecipeSerializer<T extends ProcessingRecipe<?>> implements RecipeSerializer<T> {
    private final ProcessingRecipeBuilder.ProcessingRecipeFactory<T> factory;
    public ProcessingRecipeSerializer(ProcessingRecipeBuilder.ProcessingRecipeFactory<T> factory) { this.factory = factory; }
    public T fromJson(ResourceLocation recipeId, JsonObject json) {
        ProcessingRecipeBuilder<T> builder = new ProcessingRecipeBuilder<>(factory, recipeId);
        if (json.has("ingredients")) for (JsonElement e : json.getAsJsonArray("ingredients")) builder.require(Ingredient.m_43917_(e));
        if (json.has("results")) for (JsonElement e : json.getAsJsonArray("results")) {
            JsonObject o = e.getAsJsonObject();
            builder.output(o.has("chance") ? o.get("chance").getAsFloat() : 1, ShapedRecipe.m_151274_(o));
        }
        if (json.has("processingTime")) builder.duration(json.get("processingTime").getAsInt());
        T recipe = builder.build();
        recipe.readAdditional(json);
        return recipe;
    }
    public T m_6729_(ResourceLocation recipeId, JsonObject json) { return fromJson(recipeId, json); }
    /**
     * Reads nothing and gives null, unlike Create, which rebuilds the recipe the server sends.
     */
    public T m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) { return null; }
    /**
     * Writes nothing, where Create writes the recipe's ingredients, results and duration.
     */
    public void m_6178_(FriendlyByteBuf buffer, T recipe) {}
    public ProcessingRecipeBuilder.ProcessingRecipeFactory<T> getFactory() { return factory; }
}
