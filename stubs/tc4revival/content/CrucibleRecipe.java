// Stand-in for the Thaumcraft 4 port: tc4revival.content.CrucibleRecipe, only what dorvovo calls.
package tc4revival.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public class CrucibleRecipe implements Recipe<Container> {
    public static class Input extends SimpleContainer {
        private final AspectAmounts aspects;
        public Input(ItemStack catalyst, AspectAmounts aspects) { super(catalyst); this.aspects = aspects; }
        public AspectAmounts aspects() { return aspects; }
    }
    public static class Serializer implements RecipeSerializer<CrucibleRecipe> {
        public CrucibleRecipe fromJson(ResourceLocation id, JsonObject json) { return new CrucibleRecipe(id, json); }
        public CrucibleRecipe m_6729_(ResourceLocation id, JsonObject json) { return fromJson(id, json); }
    }
    private static final List<CrucibleRecipe> REGISTERED = new ArrayList<>();
    static Ingredient ingredient(JsonElement json) { try { return json == null ? Ingredient.f_43901_ : Ingredient.m_43917_(json); } catch (RuntimeException e) { return Ingredient.f_43901_; } }
    static ItemStack stack(JsonElement json) { try { return json != null && json.isJsonObject() ? ShapedRecipe.m_151274_(json.getAsJsonObject()) : ItemStack.f_41583_; } catch (RuntimeException e) { return ItemStack.f_41583_; } }
    static AspectAmounts aspects(JsonObject json) { AspectAmounts out = new AspectAmounts(); if (json != null) for (var e : json.entrySet()) TCAspects.catalog().find(e.getKey()).ifPresent(a -> out.add(a, e.getValue().getAsInt())); return out; }
    private final ResourceLocation id; protected final JsonObject definition; protected final AspectAmounts aspects; protected final Ingredient catalyst; protected final ItemStack result; protected final String research;
    public CrucibleRecipe(ResourceLocation id, JsonObject definition) {
        this.id = id; this.definition = definition;
        aspects = aspects(definition.has("aspects") ? definition.getAsJsonObject("aspects") : null);
        catalyst = ingredient(definition.get("catalyst")); result = stack(definition.get("result"));
        research = definition.has("research") ? definition.get("research").getAsString() : "";
    }
    public static void register(CrucibleRecipe recipe) { REGISTERED.removeIf(r -> r.id.equals(recipe.id)); REGISTERED.add(recipe); }
    public static List<CrucibleRecipe> registered() { return Collections.unmodifiableList(REGISTERED); }
    public static Optional<CrucibleRecipe> find(Level level, Input input) {
        List<CrucibleRecipe> all = new ArrayList<>(REGISTERED);
        if (level != null && level.m_7465_() != null) all.addAll(level.m_7465_().m_44013_(TCArcane.CRUCIBLE_RECIPE_TYPE.get()));
        return all.stream().filter(r -> r.matches(input)).findFirst();
    }
    public boolean matches(Input input) { if (input.m_8020_(0).m_41619_() || !catalyst.test(input.m_8020_(0))) return false; for (var e : aspects.view().entrySet()) if (input.aspects().amount(e.getKey()) < e.getValue()) return false; return true; }
    public AspectAmounts aspects() { return aspects; }
    public AspectAmounts costs() { return aspects; }
    public String research() { return research; }
    public Ingredient displayCatalyst() { return catalyst; }
    public JsonObject definition() { return definition; }
    public ItemStack assemble(Input input, RegistryAccess registries) { return result.m_41777_(); }
    public boolean m_5818_(Container container, Level level) { return container instanceof Input in && matches(in); }
    public ItemStack m_5874_(Container container, RegistryAccess access) { return container instanceof Input in ? assemble(in, access) : ItemStack.f_41583_; }
    public boolean m_8004_(int w, int h) { return true; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public ResourceLocation m_6423_() { return id; }
    public RecipeSerializer<?> m_7707_() { return TCArcane.CRUCIBLE_RECIPE_SERIALIZER.get(); }
    public RecipeType<?> m_6671_() { return TCArcane.CRUCIBLE_RECIPE_TYPE.get(); }
}
