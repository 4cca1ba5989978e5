// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.recipe.GTRecipe, only what dorvovo calls.
package com.gregtechceu.gtceu.api.recipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class GTRecipe implements Recipe<Container> {
    public final GTRecipeType recipeType;
    public final ResourceLocation id;
    public final Map<RecipeCapability<?>, List<Content>> inputs;
    public final Map<RecipeCapability<?>, List<Content>> outputs;
    public int duration;

    public GTRecipe(GTRecipeType recipeType, ResourceLocation id, Map<RecipeCapability<?>, List<Content>> inputs, Map<RecipeCapability<?>, List<Content>> outputs, int duration) {
        this.recipeType = recipeType;
        this.id = id;
        this.inputs = inputs;
        this.outputs = outputs;
        this.duration = duration;
    }
    private static Map<RecipeCapability<?>, List<Content>> copy(Map<RecipeCapability<?>, List<Content>> contents) {
        Map<RecipeCapability<?>, List<Content>> result = new LinkedHashMap<>();
        contents.forEach((cap, list) -> { List<Content> copied = new ArrayList<>(); for (Content c : list) copied.add(c.copy()); result.put(cap, copied); });
        return result;
    }
    public GTRecipe copy() { return new GTRecipe(recipeType, id, copy(inputs), copy(outputs), duration); }
    public List<Content> getInputContents(RecipeCapability<?> capability) { return inputs.getOrDefault(capability, List.of()); }
    public List<Content> getOutputContents(RecipeCapability<?> capability) { return outputs.getOrDefault(capability, List.of()); }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeType<?> m_6671_() { return recipeType; }
    @Override public RecipeSerializer<?> m_7707_() { return GTRecipeSerializer.SERIALIZER; }
    public GTRecipeType getType() { return recipeType; }
}
