// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneRecipe, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import tc4revival.aspect.Aspect;

public class ArcaneRecipe implements Recipe<CraftingContainer> {
    private static final List<ArcaneRecipe> REGISTERED = new ArrayList<>();
    private final ResourceLocation id; private final List<Ingredient> ingredients; private final Map<Aspect, Integer> vis; private final ItemStack result;
    public ArcaneRecipe(ResourceLocation id, List<Ingredient> ingredients, Map<Aspect, Integer> vis, ItemStack result) { this.id = id; this.ingredients = List.copyOf(ingredients); this.vis = new LinkedHashMap<>(vis); this.result = result; }
    public static void register(ArcaneRecipe recipe) { REGISTERED.removeIf(r -> r.id.equals(recipe.id)); REGISTERED.add(recipe); }
    public static List<ArcaneRecipe> registered() { return Collections.unmodifiableList(REGISTERED); }
    public Map<Aspect, Integer> visCost(CraftingContainer grid) { return new LinkedHashMap<>(vis); }
    public Map<Aspect, Integer> visCost() { return new LinkedHashMap<>(vis); }
    public List<Ingredient> ingredients() { return ingredients; }
    public boolean m_5818_(CraftingContainer grid, Level level) {
        List<Ingredient> left = new ArrayList<>(ingredients);
        for (int i = 0; i < grid.m_6643_(); i++) { ItemStack s = grid.m_8020_(i); if (s.m_41619_()) continue; Ingredient hit = left.stream().filter(g -> g.test(s)).findFirst().orElse(null); if (hit == null) return false; left.remove(hit); }
        return left.isEmpty();
    }
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }
    public boolean m_8004_(int w, int h) { return w >= 3 && h >= 3; }
    public ItemStack m_8043_(RegistryAccess access) { return result; }
    public ResourceLocation m_6423_() { return id; }
    /**
     * Returns null in this stub, while Minecraft expects each recipe to name the serializer
     * registered for it.
     */
    public RecipeSerializer<?> m_7707_() { return null; }
    public RecipeType<?> m_6671_() { return TCArcane.RECIPE_TYPE.get(); }
}
