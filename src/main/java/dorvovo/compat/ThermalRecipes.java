/*
 * Swaps the Thermal Extra smelter recipes for dragonsteel_ingot and abyssal_ingot with bundled
 * JSON versions while their feature flags are on, and undoes earlier swaps on later calls. apply
 * first takes a snapshot of the manager's recipes by id and restores the originals it recorded for
 * that manager. It then puts in the replacements that are enabled. The manager is rebuilt only
 * when something was restored or replaced, so flags can change between calls without replacements
 * piling up.
 */
package dorvovo.compat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

import dorvovo.RevivalFeatures;

public final class ThermalRecipes {
    /**
     * Pairs the recipe found with the one put in its place, so the swap can be undone.
     */
    private record Change(Recipe<?> original, Recipe<?> replacement) {
    }

    /**
     * Weak keys drop a manager's record once that RecipeManager is no longer referenced anywhere
     * else.
     */
    private static final Map<RecipeManager, Map<ResourceLocation, Change>> CHANGED = new WeakHashMap<>();

    public static void apply(RecipeManager manager) {
        LinkedHashMap<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();
        manager.m_44051_().forEach(recipe -> recipes.put(recipe.m_6423_(), recipe));
        // The record is taken out now and stored again only if this call swaps something.
        Map<ResourceLocation, Change> previous = CHANGED.remove(manager);
        if (previous != null) {
            previous.forEach((id, change) -> {
                // This is an identity check: an original is restored only while its replacement is
                // still in place, so a recipe reloaded since the last call is left alone.
                if (recipes.get(id) == change.replacement()) {
                    recipes.put(id, change.original());
                }
            });
        }

        HashMap<ResourceLocation, Change> changed = new HashMap<>();
        for (String name : List.of("dragonsteel_ingot", "abyssal_ingot")) {
            // The name starting with dragon uses the dragonsteel flag, and the other name uses the
            // abyssal flag.
            boolean enabled = name.startsWith("dragon") ? RevivalFeatures.THERMAL_DRAGONSTEEL.get()
                    : RevivalFeatures.THERMAL_ABYSSAL.get();
            if (!enabled) {
                continue;
            }
            ResourceLocation id = new ResourceLocation("thermal_extra:machine/smelter/" + name);
            Recipe<?> original = recipes.get(id);
            // When Thermal Extra has no recipe under this id, nothing is replaced for that name.
            if (original == null) {
                continue;
            }
            try (var stream = ThermalRecipes.class
                    .getResourceAsStream("/data/dorvovo/optional_recipes/thermal/" + name + ".json")) {
                if (stream == null) {
                    throw new IllegalStateException("Missing optional Thermal recipe: " + name);
                }
                JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                        .getAsJsonObject();
                // The replacement keeps the original id, so it takes the original's place in the
                // ordered map.
                Recipe<?> replacement = RecipeManager.m_44045_(id, json);
                recipes.put(id, replacement);
                changed.put(id, new Change(original, replacement));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Example: a swap from an earlier call with both flags now off restores the original,
        // rebuilds the manager, and leaves no record.
        if (previous != null || !changed.isEmpty()) {
            manager.m_44024_(recipes.values());
        }
        if (!changed.isEmpty()) {
            CHANGED.put(manager, changed);
        }
    }

    private ThermalRecipes() {
    }
}
