// Stand-in for Alchemistry: com.smashingmods.alchemistry.common.recipe.dissolver.DissolverRecipe, only what dorvovo calls.
package com.smashingmods.alchemistry.common.recipe.dissolver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smashingmods.alchemylib.api.item.IngredientStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class DissolverRecipe implements Recipe<Container> {
    /** Reads the group, the input ({"ingredient", "count"}) and the output ({"rolls", "weighted", "groups": [{"probability", "results"}]}). */
    public static final RecipeSerializer<DissolverRecipe> SERIALIZER = new RecipeSerializer<>() {
        public DissolverRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonObject input = json.getAsJsonObject("input"), output = json.getAsJsonObject("output");
            List<ProbabilitySet.Group> groups = new ArrayList<>();
            for (JsonElement group : output.getAsJsonArray("groups")) {
                List<ItemStack> results = new ArrayList<>();
                for (JsonElement result : group.getAsJsonObject().getAsJsonArray("results")) results.add(ShapedRecipe.m_151274_(result.getAsJsonObject()));
                groups.add(new ProbabilitySet.Group(group.getAsJsonObject().get("probability").getAsDouble(), results));
            }
            return new DissolverRecipe(id, json.get("group").getAsString(), new IngredientStack(Ingredient.m_43917_(input.get("ingredient")), input.get("count").getAsInt()),
                    new ProbabilitySet(groups, output.get("rolls").getAsInt(), output.get("weighted").getAsBoolean()));
        }
    };
    private final ResourceLocation id;
    private final String group;
    private final IngredientStack input;
    private final ProbabilitySet output;

    public DissolverRecipe(ResourceLocation id, String group, IngredientStack input, ProbabilitySet output) {
        this.id = id;
        this.group = group;
        this.input = input;
        this.output = output;
    }

    public boolean matches(ItemStack stack) { return input.getIngredient().test(stack); }
    public IngredientStack getInput() { return input; }
    public ProbabilitySet getOutput() { return output; }
    @Override public String m_6076_() { return group; }
    @Override public ResourceLocation m_6423_() { return id; }
}
