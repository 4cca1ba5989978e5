// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfusionRecipe, only what dorvovo calls.
package tc4revival.content;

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
import net.minecraft.world.level.Level;
import tc4revival.aspect.AspectAmounts;

public class InfusionRecipe implements Recipe<Container> {
    public static class Input extends SimpleContainer {
        private final List<ItemStack> components;
        public Input(ItemStack center, List<ItemStack> components) { super(center); this.components = components; }
        public List<ItemStack> components() { return components; }
    }
    public record Plan(List<Ingredient> components, AspectAmounts aspects, int instability, int xp, boolean keepCenter, InfusionOutput output) {}
    public static class Serializer implements RecipeSerializer<InfusionRecipe> {
        public InfusionRecipe fromJson(ResourceLocation id, JsonObject json) { return new InfusionRecipe(id, json); }
        public InfusionRecipe m_6729_(ResourceLocation id, JsonObject json) { return fromJson(id, json); }
    }
    private static final List<InfusionRecipe> REGISTERED = new ArrayList<>();
    private final ResourceLocation id; protected final JsonObject definition; protected final AspectAmounts aspects; protected final Ingredient center; protected final List<Ingredient> components = new ArrayList<>(); protected final ItemStack result; protected final int instability, xp; protected final String research;
    public InfusionRecipe(ResourceLocation id, JsonObject definition) {
        this.id = id; this.definition = definition;
        aspects = CrucibleRecipe.aspects(definition.has("aspects") ? definition.getAsJsonObject("aspects") : null);
        center = definition.has("center") && definition.get("center").isJsonObject() ? CrucibleRecipe.ingredient(definition.getAsJsonObject("center").get("ingredient")) : Ingredient.f_43901_;
        if (definition.has("components")) for (var c : definition.getAsJsonArray("components")) components.add(CrucibleRecipe.ingredient(c.isJsonObject() && c.getAsJsonObject().has("ingredient") ? c.getAsJsonObject().get("ingredient") : c));
        result = CrucibleRecipe.stack(definition.get("result"));
        instability = definition.has("instability") ? definition.get("instability").getAsInt() : 0;
        xp = definition.has("base_xp") ? definition.get("base_xp").getAsInt() : 0;
        research = definition.has("research") ? definition.get("research").getAsString() : "";
    }
    public static void register(InfusionRecipe recipe) { REGISTERED.removeIf(r -> r.id.equals(recipe.id)); REGISTERED.add(recipe); }
    public static List<InfusionRecipe> registered() { return Collections.unmodifiableList(REGISTERED); }
    public static Optional<InfusionRecipe> find(Level level, Input input) {
        List<InfusionRecipe> all = new ArrayList<>(REGISTERED);
        if (level != null && level.m_7465_() != null) all.addAll(level.m_7465_().m_44013_(TCArcane.INFUSION_RECIPE_TYPE.get()));
        return all.stream().filter(r -> r.matches(input)).findFirst();
    }
    public boolean matches(Input input) {
        if (!center.m_43947_() && !center.test(input.m_8020_(0))) return false;
        if (input.components().size() != components.size()) return false;
        List<Ingredient> left = new ArrayList<>(components);
        for (ItemStack s : input.components()) { Ingredient hit = left.stream().filter(i -> i.test(s)).findFirst().orElse(null); if (hit == null) return false; left.remove(hit); }
        return true;
    }
    public boolean matches(Input input, Level level) { return matches(input); }
    public Plan plan(Input input) { return new Plan(List.copyOf(components), aspects.copy(), instability, xp, false, result.m_41619_() ? InfusionOutput.consumed() : InfusionOutput.item(result.m_41777_())); }
    public Plan planForCraft(Input input, Level level) { return plan(input); }
    public AspectAmounts aspects() { return aspects; }
    public String research() { return research; }
    public boolean m_5818_(Container container, Level level) { return container instanceof Input in && matches(in); }
    public ItemStack m_5874_(Container container, RegistryAccess access) { return result.m_41777_(); }
    public boolean m_8004_(int w, int h) { return true; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public ResourceLocation m_6423_() { return id; }
    public RecipeSerializer<?> m_7707_() { return TCArcane.INFUSION_RECIPE_SERIALIZER.get(); }
    public RecipeType<?> m_6671_() { return TCArcane.INFUSION_RECIPE_TYPE.get(); }
}
