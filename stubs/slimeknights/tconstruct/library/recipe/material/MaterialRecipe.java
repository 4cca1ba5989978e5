// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.recipe.material.MaterialRecipe, only what dorvovo's tests call.
// The recipe that makes an item count as a material: {"type": "tconstruct:material", "ingredient": ..., "result": "<material id>"}.
package slimeknights.tconstruct.library.recipe.material;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.recipe.TinkerRecipeTypes;

public class MaterialRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final MaterialVariant material;
    public MaterialRecipe(ResourceLocation id, Ingredient ingredient, MaterialVariant material) { this.id = id; this.ingredient = ingredient; this.material = material; }
    public MaterialVariant getMaterial() { return material; }
    @Override public boolean m_5818_(Container container, Level level) { return ingredient.test(container.m_8020_(0)); }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeType<?> m_6671_() { return TinkerRecipeTypes.MATERIAL.get(); }

    public static class Serializer implements RecipeSerializer<MaterialRecipe> {
        /**
         * Reads only ingredient and result; the Tinkers' Construct serializer also reads the
         * item's material value and needed counts.
         */
        @Override public MaterialRecipe m_6729_(ResourceLocation id, JsonObject json) { return new MaterialRecipe(id, Ingredient.m_43917_(json.get("ingredient")), new MaterialVariant(new MaterialId(json.get("result").getAsString()))); }
    }
}
