// Stand-in for Minecraft 1.20.1: net.minecraft.data.recipes.SimpleCookingRecipeBuilder, only what dorvovo calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder {
    private final Ingredient ingredient; private final RecipeCategory category; private final Item result; private final float experience; private final int time;
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();
    private SimpleCookingRecipeBuilder(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int time) { this.ingredient = ingredient; this.category = category; this.result = result.m_5456_(); this.experience = experience; this.time = time; }
    public static SimpleCookingRecipeBuilder m_246179_(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int time) { return new SimpleCookingRecipeBuilder(ingredient, category, result, experience, time); }
    public SimpleCookingRecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) { criteria.put(name, trigger); return this; }
    /**
     * There is no check that a criterion was added, unlike the game's builder, which throws
     * IllegalStateException when none was.
     */
    public void m_126140_(Consumer<FinishedRecipe> out, ResourceLocation id) {
        out.accept(new FinishedRecipe() {
            public void m_7917_(JsonObject json) { json.addProperty("category", category.name().toLowerCase()); json.add("ingredient", ingredient.m_43942_()); json.addProperty("result", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(result))); json.addProperty("experience", experience); json.addProperty("cookingtime", time); }
            public ResourceLocation m_6445_() { return id; }
            public RecipeSerializer<?> m_6637_() { return RecipeSerializer.f_44091_; }
            // This stub returns null for the advancement and its id, whereas the game builds an
            // unlock advancement from the criteria.
            public JsonObject m_5860_() { return null; }
            public ResourceLocation m_6448_() { return null; }
        });
    }
}
