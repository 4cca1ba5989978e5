// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    public interface Factory<T extends CraftingRecipe> { T m_247215_(ResourceLocation id, CraftingBookCategory category); }
    private final Factory<T> constructor;
    public SimpleCraftingRecipeSerializer(Factory<T> constructor) { this.constructor = constructor; }
    public T m_6729_(ResourceLocation id, JsonObject json) {
        // An unknown category throws here; the game falls back to MISC.
        String name = json.has("category") ? json.get("category").getAsString().toUpperCase(java.util.Locale.ROOT) : "MISC";
        return constructor.m_247215_(id, CraftingBookCategory.valueOf(name));
    }
    public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { return constructor.m_247215_(id, CraftingBookCategory.MISC); }
}
