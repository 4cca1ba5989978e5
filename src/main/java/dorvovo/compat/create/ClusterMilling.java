package dorvovo.compat.create;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.crafting.CompoundIngredient;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CrucibleRecipe;

import dorvovo.content.UniversalClusterItem;

/** Generates Create crushing and milling recipes for cluster items, modelled on the matching raw material recipes. */
public class ClusterMilling {

    private static Ingredient tag(String path) {
        return Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge:" + path)));
    }

    /**
     * True when the recipe's first ingredient accepts any item listed by input. Recipes without
     * ingredients never match, and neither does an empty tag.
     */
    private static boolean accepts(ProcessingRecipe<?> recipe, Ingredient input) {
        return !recipe.m_7527_().isEmpty() && Arrays.stream(input.m_43908_()).anyMatch(recipe.m_7527_().get(0)::test);
    }

    private static String type(Recipe<?> recipe) {
        return ForgeRegistries.RECIPE_TYPES.getKey(recipe.m_6671_()).toString();
    }

    /**
     * Pairs a material name with one ingredient that accepts every cluster item found for it.
     */
    private record Cluster(String material, Ingredient ingredient) {
    }

    public static void append(Map<ResourceLocation, Recipe<?>> all, RegistryAccess registries) {
        TreeMap<String, Cluster> clusters = new TreeMap<>();
        for (TagKey<Item> tag : ForgeRegistries.ITEMS.tags().getTagNames().toList()) {
            ResourceLocation id = tag.f_203868_();
            if (id.m_135827_().equals("forge") && id.m_135815_().startsWith("clusters/")) {
                // Cutting off 9 characters strips "clusters/", so forge:clusters/iron yields the
                // material "iron".
                String material = id.m_135815_().substring(9);
                clusters.put(material, new Cluster(material, Ingredient.m_204132_(tag)));
            }
        }
        for (Recipe<?> recipe : all.values()) {
            if (recipe instanceof CrucibleRecipe crucible) {
                ItemStack output = crucible.m_8043_(registries);
                if (output.m_41720_() instanceof UniversalClusterItem && output.m_41782_()) {
                    String material = output.m_41783_().m_128461_("Material");
                    if (!material.isBlank()) {
                        // Matches only a single item carrying exactly this NBT. When the material
                        // is already known from a tag, the old and new ingredients are joined, so
                        // both kinds of cluster feed the same generated recipe.
                        StrictNBTIngredient own = StrictNBTIngredient.of(output.m_255036_(1));
                        Cluster previous = clusters.get(material);
                        clusters.put(material, new Cluster(material, previous == null ? own : CompoundIngredient.of(previous.ingredient(), own)));
                    }
                }
            }
        }
        // Only crushing and milling recipes, sorted by id string, are kept as candidates for every
        // lookup below.
        List<ProcessingRecipe<?>> processing = all.values().stream()
            .filter(recipe -> recipe instanceof ProcessingRecipe)
            .<ProcessingRecipe<?>>map(recipe -> (ProcessingRecipe<?>) recipe)
            .filter(recipe -> type(recipe).equals("create:crushing") || type(recipe).equals("create:milling"))
            .sorted(Comparator.comparing(recipe -> recipe.m_6423_().toString()))
            .toList();
        for (Cluster cluster : clusters.values()) {
            Ingredient ore = tag("ores/" + cluster.material());
            Ingredient raw = tag("raw_materials/" + cluster.material());
            // Materials with no forge:ores recipe that yields a crushed_raw_ item are skipped
            // entirely, so no recipe is made for them.
            ProcessingRecipe<?> vanillaOre = processing.stream()
                .filter(recipe -> accepts(recipe, ore) && recipe.getRollableResults().stream().anyMatch(result -> ForgeRegistries.ITEMS.getKey(result.getStack().m_41720_()).m_135815_().startsWith("crushed_raw_")))
                .findFirst().orElse(null);
            if (vanillaOre == null) {
                continue;
            }
            for (String machine : List.of("crushing", "milling")) {
                // The preferred template is the same machine's recipe for
                // forge:raw_materials/<material>; failing that, either machine's raw-material
                // recipe is used. If neither exists, the ore recipe is used instead and flagged as
                // gem-shaped.
                ProcessingRecipe<?> template = processing.stream()
                    .filter(recipe -> type(recipe).equals("create:" + machine) && accepts(recipe, raw))
                    .findFirst()
                    .orElseGet(() -> processing.stream().filter(recipe -> accepts(recipe, raw)).findFirst().orElse(null));
                boolean gemShaped = template == null;
                if (gemShaped) {
                    template = vanillaOre;
                }
                JsonObject recipe = new JsonObject();
                recipe.addProperty("type", "create:" + machine);
                JsonArray ingredients = new JsonArray();
                ingredients.add(cluster.ingredient().m_43942_());
                recipe.add("ingredients", ingredients);
                JsonArray results = new JsonArray();
                for (ProcessingOutput output : template.getRollableResults()) {
                    ItemStack stack = output.getStack();
                    // A gem-shaped template keeps only its crushed_raw_ outputs, each as exactly 2
                    // items with chance 1. Other templates double every count and keep the chance.
                    // Counts are split at the max stack size, so 40 doubled to 80 with a limit of
                    // 64 gives entries of 64 and 16.
                    if (!stack.m_41619_() && (!gemShaped || ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().startsWith("crushed_raw_"))) {
                        int remainingCount = gemShaped ? 2 : stack.m_41613_() * 2;
                        while (remainingCount > 0) {
                            int count = Math.min(stack.m_41741_(), remainingCount);
                            JsonObject result = ArcaneCreateRecipes.stack(stack.m_255036_(count));
                            result.addProperty("chance", gemShaped ? 1 : output.getChance());
                            results.add(result);
                            remainingCount -= count;
                        }
                    }
                }
                // When every output was filtered out, no recipe is written for this machine.
                if (results.isEmpty()) {
                    continue;
                }
                recipe.add("results", results);
                // The processing time is never below 100, even when the template is faster.
                recipe.addProperty("processingTime", Math.max(100, template.getProcessingDuration()));
                // A colon in the material is turned into a slash so the id path stays valid; a
                // material such as a:b becomes .../a/b.
                ResourceLocation id = new ResourceLocation("dorvovo:generated_create/" + machine + "/" + cluster.material().replace(':', '/'));
                // Replaces any recipe already stored under this id. The map passed in must be
                // mutable.
                all.put(id, ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("create:" + machine)).m_6729_(id, recipe));
            }
        }
    }
}
