// Stand-in for Industrial Foregoing: com.buuz135.industrial.recipe.LaserDrillOreRecipe, only what dorvovo calls.
package com.buuz135.industrial.recipe;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class LaserDrillOreRecipe implements Recipe<Container> {
    /** Reads the ore the drill yields ("output"). */
    public static final RecipeSerializer<LaserDrillOreRecipe> SERIALIZER = new RecipeSerializer<>() {
        // Reads only output here; Industrial Foregoing also reads the catalyst and rarity.
        public LaserDrillOreRecipe m_6729_(ResourceLocation id, JsonObject json) { return new LaserDrillOreRecipe(id, Ingredient.m_43917_(json.get("output"))); }
    };
    public final ResourceLocation id;
    public Ingredient output;

    public LaserDrillOreRecipe(ResourceLocation id, Ingredient output) {
        this.id = id;
        this.output = output;
    }

    @Override public ResourceLocation m_6423_() { return id; }
}
