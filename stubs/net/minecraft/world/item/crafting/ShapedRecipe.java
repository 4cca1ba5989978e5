// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.ShapedRecipe, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Matching is not overridden, so the Recipe default reports no match, where the game checks the
 * grid against the pattern.
 */
public class ShapedRecipe implements CraftingRecipe {
    final int width, height;
    final NonNullList<Ingredient> recipeItems;
    final ItemStack result;
    private final ResourceLocation id;
    final String group;
    final CraftingBookCategory category;
    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> items, ItemStack result) {
        this.id = id; this.group = group; this.category = category; this.width = width; this.height = height; this.recipeItems = items; this.result = result;
    }
    public ResourceLocation m_6423_() { return id; }
    public String m_6076_() { return group; }
    public CraftingBookCategory m_245232_() { return category; }
    public ItemStack m_8043_(RegistryAccess registries) { return result; }
    public NonNullList<Ingredient> m_7527_() { return recipeItems; }
    public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    public int m_44220_() { return width; }
    public int m_44221_() { return height; }
    public static ItemStack m_151274_(JsonObject json) {
        String id = json.get("item").getAsString();
        Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.tryParse(id));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
        // No check that count is at least 1, which the game rejects.
        ItemStack stack = new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
        if (json.has("nbt")) {
            try { stack.m_41751_(TagParser.m_129359_(json.get("nbt").isJsonObject() ? json.get("nbt").toString() : json.get("nbt").getAsString())); }
            catch (Exception e) { throw new JsonSyntaxException("Invalid nbt tag: " + e.getMessage()); }
        }
        return stack;
    }
}
