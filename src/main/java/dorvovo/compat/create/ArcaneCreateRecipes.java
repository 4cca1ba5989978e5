/*
 * Rebuilds the recipe list each time apply runs: it copies every existing recipe except the ones
 * it generated before. When contraptions are enabled, it then turns each usable crucible recipe
 * into Create recipes that spout essentia onto the catalyst. A recipe needing one spout becomes a
 * single essentia spouting recipe, and longer ones become a create:sequenced_assembly chain
 * through the incomplete essentia infusion item. stack supplies the JSON form of result stacks,
 * and ClusterMilling adds its own entries to the same map before it is handed back to the manager.
 */
package dorvovo.compat.create;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCArcane;

import thaumcraft.api.research.ResearchCategories;

public class ArcaneCreateRecipes {

    /**
     * Every generated id is in the dorvovo namespace with a path starting with this prefix, which
     * is how the trim pass recognises earlier output and drops it.
     */
    private static final String PREFIX = "generated_create/";

    /**
     * Writes a stack as JSON with its item id and count, and adds the nbt string only when
     * m_41782_ returns true.
     */
    public static JsonObject stack(ItemStack stack) {
        var result = new JsonObject();
        result.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        result.addProperty("count", stack.m_41613_());
        if (stack.m_41782_()) result.addProperty("nbt", stack.m_41783_().toString());
        return result;
    }

    public static void apply(RecipeManager manager, RegistryAccess registries) {
        // The LinkedHashMap keyed by recipe id keeps insertion order and lets a generated recipe
        // replace an entry with the same id.
        var all = new LinkedHashMap<ResourceLocation, Recipe<?>>();

        // Trim previous results
        for (var recipe : manager.m_44051_()) {
            // Dropping earlier generated recipes keeps repeated runs from piling up stale copies.
            if (recipe.m_6423_().m_135827_().equals("dorvovo")
                    && recipe.m_6423_().m_135815_().startsWith(PREFIX)) continue;
            all.put(recipe.m_6423_(), recipe);
        }

        // With contraptions disabled the manager is still refilled, so previously generated
        // recipes are removed.
        if (!ArcaneContraptions.enabled()) {
            manager.m_44024_(all.values());
            return;
        }

        // Adapt crucible recipes
        for (var recipe : manager.m_44013_(TCArcane.CRUCIBLE_RECIPE_TYPE.get())) {
            if (!ResearchCategories.enabled(recipe.research())) continue;
            if (recipe.displayCatalyst().m_43947_() || recipe.m_8043_(registries).m_41619_()) continue;
            var steps = new JsonArray();

            var intermediate = new JsonObject();
            intermediate.addProperty("item", "dorvovo:incomplete_essentia_infusion");

            // The first catalyst example is stored in the transitional item's nbt under
            // OmniverseAssemblyInput. Every step copies this same intermediate object, so all
            // steps carry the same tag.
            var examples = recipe.displayCatalyst().m_43908_();
            if (examples.length > 0) {
                var visual = new CompoundTag();
                visual.m_128365_("OmniverseAssemblyInput", examples[0].m_255036_(1).m_41739_(new CompoundTag()));
                intermediate.addProperty("nbt", visual.toString());
            }

            // Sorting by aspect tag fixes the step order, so the same costs always yield the same
            // sequence.
            var costs = recipe.costs().view().entrySet().stream()
                    .sorted(Comparator.comparing(e -> e.getKey().tag())).toList();

            // Skip recipes that would need too many steps
            if (costs.stream().mapToLong(e -> (e.getValue() + 63L) / 64L).sum() > 4096) continue;

            for (var cost : costs) {
                // Splits each aspect amount into spouts of at most 64. An amount of 150 gives
                // steps of 64, 64 and 22, matching the (150 + 63) / 64 = 3 used in the limit
                // above.
                for (var left = cost.getValue(); left > 0; left -= 64) {
                    var step = new JsonObject();
                    step.addProperty("type", "dorvovo:essentia_spouting");

                    var in = new JsonArray();
                    // Ingredients and results each get their own deep copy, so no JSON node is
                    // shared between steps or with the transitional item.
                    in.add(intermediate.deepCopy());
                    step.add("ingredients", in);

                    var out = new JsonArray();
                    out.add(intermediate.deepCopy());
                    step.add("results", out);

                    var aspects = new JsonObject();
                    aspects.addProperty(cost.getKey().tag(), Math.min(64, left));
                    step.add("aspects", aspects);

                    steps.add(step);
                }
            }

            // Skip recipes that would need too many steps
            if (steps.size() > 4096) continue;

            // Annotate each step
            for (var step : steps) {
                step.getAsJsonObject().add("selection_output", stack(recipe.m_8043_(registries)));
            }

            // The id nests both parts of the crucible recipe's key under PREFIX and spouting, so
            // the trim pass removes it on the next apply.
            var id = new ResourceLocation("dorvovo:" + PREFIX + "spouting/" + recipe.m_6423_().m_135827_() + "/" + recipe.m_6423_().m_135815_());
            var results = new JsonArray();
            results.add(stack(recipe.m_8043_(registries)));

            // A single step needs no transitional item. That step's JSON is reused with the
            // catalyst as input and the real result as output, then parsed by the ESSENTIA
            // serializer.
            if (steps.size() == 1) {
                // Essentia type
                var json = steps.get(0).getAsJsonObject();

                var input = new JsonArray();
                input.add(recipe.displayCatalyst().m_43942_());
                json.add("ingredients", input);
                json.add("results", results);

                all.put(id, ArcaneAssembly.ESSENTIA.serializer.get().m_6729_(id, json));
            } else {
                // Sequence type
                var json = new JsonObject();
                json.addProperty("type", "create:sequenced_assembly");
                json.add("ingredient", recipe.displayCatalyst().m_43942_());
                json.add("transitionalItem", intermediate);
                json.add("sequence", steps);
                json.add("results", results);
                json.addProperty("loops", 1);

                // Create's sequenced assembly serializer is fetched by id from the Forge registry
                // and parses the JSON built above, with loops fixed at 1.
                all.put(id, ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("create:sequenced_assembly"))
                        .m_6729_(id, json));
            }
        }

        // ClusterMilling adds its entries to the same map, so they are included when the manager
        // is refilled.
        ClusterMilling.append(all, registries);
        manager.m_44024_(all.values());
    }

}
