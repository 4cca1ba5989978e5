// Stand-in for Re-Avaritia: committee.nova.mods.avaritia.Avaritia (its mod class), only what the start loads: the items and the
// two extreme table recipe serializers dorvovo names (their recipes a plain record of this stand-in's own).
package committee.nova.mods.avaritia;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.registries.ForgeRegistries;

public class Avaritia {
    /** An extreme table recipe: its cells row by row (shaped, an empty ingredient for a blank cell) or its ingredients (shapeless), 81 at most. */
    public record TableRecipe(ResourceLocation id, RecipeSerializer<?> serializer, NonNullList<Ingredient> ingredients, ItemStack result) implements Recipe<Container> {
        @Override public ResourceLocation m_6423_() { return id; }
        @Override public RecipeSerializer<?> m_7707_() { return serializer; }
        @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
        @Override public ItemStack m_8043_(RegistryAccess registries) { return result; }
    }

    /** Reads a pattern (up to 9 rows of one width, up to 9 cells), its key (a character to an ingredient, a space for a blank cell) and the result. */
    public static final RecipeSerializer<TableRecipe> SHAPED_TABLE = new RecipeSerializer<>() {
        public TableRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> cells = NonNullList.m_122779_();
            JsonObject key = json.getAsJsonObject("key");
            JsonArray pattern = json.getAsJsonArray("pattern");
            for (JsonElement row : pattern) {
                int width = pattern.get(0).getAsString().length();
                if (pattern.size() > 9 || width > 9 || row.getAsString().length() != width) throw new JsonSyntaxException("pattern not a rectangle of at most 9 by 9");
                for (char cell : row.getAsString().toCharArray()) {
                    if (cell != ' ' && !key.has(String.valueOf(cell))) throw new JsonSyntaxException("pattern names '" + cell + "', which the key does not");
                    cells.add(cell == ' ' ? Ingredient.f_43901_ : Ingredient.m_43917_(key.get(String.valueOf(cell))));
                }
            }
            return new TableRecipe(id, this, cells, ShapedRecipe.m_151274_(json.getAsJsonObject("result")));
        }
    };

    /** Reads up to 81 ingredients and the result. */
    public static final RecipeSerializer<TableRecipe> EXTREME_SHAPELESS = new RecipeSerializer<>() {
        public TableRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            for (JsonElement ingredient : json.getAsJsonArray("ingredients")) ingredients.add(Ingredient.m_43917_(ingredient));
            if (ingredients.size() > 81) throw new JsonSyntaxException("more than 81 ingredients");
            return new TableRecipe(id, this, ingredients, ShapedRecipe.m_151274_(json.getAsJsonObject("result")));
        }
    };

    // A registry holder: the start loads it only when Avaritia is loaded, and the items and the extreme table serializers
    // that dorvovo names exist from then on.
    static {
        for (String item : new String[] {"infinity_ingot", "crystal_matrix_ingot", "neutron_ingot", "crystal_matrix", "infinity_catalyst"})
            ForgeRegistries.ITEMS.register(new ResourceLocation("avaritia", item), new Item(new Item.Properties()));
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("avaritia", "shaped_table"), SHAPED_TABLE);
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("avaritia", "extreme_shapeless"), EXTREME_SHAPELESS);
    }
}
