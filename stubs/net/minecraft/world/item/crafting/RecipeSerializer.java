// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.RecipeSerializer, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import java.util.Locale;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** The game's smelting serializer; as Forge patches it, the result is an item id or an object with item and count. */
    RecipeSerializer<SmeltingRecipe> f_44091_ = new RecipeSerializer<>() {
        @Override public SmeltingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonObject result = new JsonObject();
            if (json.get("result").isJsonObject()) result = json.getAsJsonObject("result");
            else result.add("item", json.get("result"));
            // An unknown category throws here; the game falls back to MISC.
            return new SmeltingRecipe(id, GsonHelper.m_13851_(json, "group", ""), CookingBookCategory.valueOf(GsonHelper.m_13851_(json, "category", "misc").toUpperCase(Locale.ROOT)),
                    Ingredient.m_43917_(json.get("ingredient")), ShapedRecipe.m_151274_(result), json.has("experience") ? json.get("experience").getAsFloat() : 0F, GsonHelper.m_13824_(json, "cookingtime", 200));
        }
    };
    default T m_6729_(ResourceLocation id, JsonObject json) { return null; }
    default T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { return null; }
    default void m_6178_(FriendlyByteBuf buffer, T recipe) {}
}
