// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.RecipeManager, only what dorvovo calls (and the call its
// AvaritiaRecipesMixin adds to apply).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager extends net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener {
    public RecipeManager() { super(new com.google.gson.Gson(), "recipes"); }

    /** Loads the recipes found under data/<namespace>/recipes; one that its conditions or parser reject is skipped. */
    @Override
    protected void m_5787_(Map<ResourceLocation, com.google.gson.JsonElement> files, net.minecraft.server.packs.resources.ResourceManager manager, net.minecraft.util.profiling.ProfilerFiller profiler) {
        // Mixin's part, as mixins do not run on the stand-ins: dorvovo's AvaritiaRecipesMixin (applied whatever mods are
        // loaded) hands the files to this call at the head of this method and goes on with what it returns.
        files = dorvovo.compat.AvaritiaRecipes.rewrite(files);
        List<Recipe<?>> loaded = new java.util.ArrayList<>();
        files.forEach((id, element) -> {
            JsonObject json = element.getAsJsonObject();
            try {
                // Conditions are checked with an empty context rather than the manager's own, so
                // tag conditions see no tags.
                if (json.has("conditions") && !net.minecraftforge.common.crafting.CraftingHelper.processConditions(json.getAsJsonArray("conditions"), net.minecraftforge.common.crafting.conditions.ICondition.IContext.EMPTY)) return;
                loaded.add(m_44045_(id, json));
            } catch (RuntimeException e) {
                System.err.println("recipe " + id + " skipped: " + e.getMessage());
            }
        });
        m_44024_(loaded);
    }

    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = new HashMap<>();
    private Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();
    public Collection<Recipe<?>> m_44051_() { return Collections.unmodifiableCollection(byName.values()); }
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }
    public void m_44024_(Iterable<Recipe<?>> all) {
        Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> types = new HashMap<>();
        Map<ResourceLocation, Recipe<?>> names = new LinkedHashMap<>();
        for (Recipe<?> r : all) {
            if (names.put(r.m_6423_(), r) != null) throw new IllegalStateException("Duplicate recipe ignored with ID " + r.m_6423_());
            types.computeIfAbsent(r.m_6671_(), t -> new LinkedHashMap<>()).put(r.m_6423_(), r);
        }
        recipes = types; byName = names;
    }
    @SuppressWarnings("unchecked")
    private <C extends Container, T extends Recipe<C>> Collection<T> byType(RecipeType<T> type) { return (Collection<T>) (Collection<?>) recipes.getOrDefault(type, Map.of()).values(); }
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) { return List.copyOf(byType(type)); }
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return byType(type).stream().filter(r -> r.m_5818_(container, level)).findFirst();
    }
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        // A missing type throws NullPointerException here, where the game throws
        // JsonSyntaxException.
        String type = json.get("type").getAsString();
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null) throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        return serializer.m_6729_(id, json);
    }
}
