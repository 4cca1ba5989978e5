/*
 * Builds Thaumcraft crucible recipes from Forge item tags. Ore tags get recipes that turn ore or
 * raw material into clusters, and ingot and nugget tags get transmutation recipes that yield three
 * items. Clusters with no native item also get a smelting recipe back to the ore's product.
 * recipes finds each ore's product from smelting recipes or material tags, and completeOreRecipes
 * covers ores still lacking a cluster recipe by rolling their block loot table. Both do nothing
 * while the UNIVERSAL group is disabled, and addCrucible never overwrites an id.
 */
package dorvovo.compat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCArcane;

import dorvovo.RevivalFeatures;
import dorvovo.compat.gregtech.ArcaneGT;
import dorvovo.content.UniversalClusterItem;

public class UniversalAlchemy {
    /**
     * Research key written into every ore and raw-material cluster recipe.
     */
    public static final String CLUSTERS = "dorvovo:UNIVERSAL_CLUSTERS";
    /**
     * Research key written into every ingot and nugget transmutation recipe.
     */
    public static final String TRANSMUTATION = "dorvovo:UNIVERSAL_TRANSMUTATION";
    /**
     * Loaded once when the class initialises, so a failure surfaces as an error initialising the
     * class.
     */
    private static final Map<String, String> AFFINITIES = loadAffinities();

    private static Map<String, String> loadAffinities() {
        try (var in = UniversalAlchemy.class.getResourceAsStream("/assets/dorvovo/material_affinities.json");
                var reader = new InputStreamReader(Objects.requireNonNull(in), StandardCharsets.UTF_8)) {
            TreeMap<String, String> values = new TreeMap<>();
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> values.put(entry.getKey(), entry.getValue().getAsString()));
            // The returned map is immutable.
            return Map.copyOf(values);
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    public static String affinity(String material) {
        // A material with no entry in the JSON gets fabrico as its second aspect.
        return AFFINITIES.getOrDefault(material, "fabrico");
    }

    public static ItemStack representative(String tag) {
        // Items are ordered by namespace priority and then by full registry id, so the pick is
        // stable. A minecraft item beats a gtceu item, and two items from other mods are compared
        // alphabetically by id.
        List<Item> values = ForgeRegistries.ITEMS.tags().getTag(ItemTags.create(new ResourceLocation(tag))).stream()
                .sorted(Comparator
                        .comparingInt((Item item) -> priority(ForgeRegistries.ITEMS.getKey(item).m_135827_()))
                        .thenComparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()))
                .toList();
        // A tag with no items yields the empty stack, which callers treat as not found.
        return values.isEmpty() ? ItemStack.f_41583_ : new ItemStack(values.get(0));
    }

    private static int priority(String namespace) {
        // Lower ranks sort first: minecraft is 0, thaumcraft 1, gtceu 2, and any other namespace
        // 3.
        return namespace.equals("minecraft") ? 0 : namespace.equals("thaumcraft") ? 1 : namespace.equals("gtceu") ? 2 : 3;
    }

    private static ItemStack cluster(String material) {
        // When GregTech is loaded, its own cluster for the material is preferred. If it has none,
        // the forge:clusters tag is used, which may also give an empty stack.
        if (ModList.get().isLoaded("gtceu")) {
            ItemStack nativeForm = ArcaneGT.cluster(material);
            if (!nativeForm.m_41619_()) {
                return nativeForm;
            }
        }
        return representative("forge:clusters/" + material);
    }

    private static ItemStack smeltProduct(RecipeManager manager, RegistryAccess registries, ItemStack ore) {
        // Returns a copy of the result of the first smelting recipe whose first ingredient accepts
        // the ore, taken in the manager's iteration order.
        for (SmeltingRecipe recipe : manager.m_44013_(RecipeType.f_44108_)) {
            if (recipe.m_7527_().get(0).test(ore)) {
                return recipe.m_8043_(registries).m_41777_();
            }
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack product(RecipeManager manager, RegistryAccess registries, String material, ItemStack ore) {
        // Smelting takes precedence over tags. The material is used only in the tag fallback,
        // which is tried in the order ingots, gems, dusts, raw_materials, so forge:ingots/tin
        // comes before forge:dusts/tin.
        ItemStack result = smeltProduct(manager, registries, ore);
        if (!result.m_41619_()) {
            return result;
        }

        for (String form : List.of("ingots", "gems", "dusts", "raw_materials")) {
            result = representative("forge:" + form + "/" + material);
            if (!result.m_41619_()) {
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    public static void completeOreRecipes(ServerLevel level) {
        if (!RevivalFeatures.Group.UNIVERSAL.enabled()) {
            return;
        }

        // Recipes are copied by id into an insertion-ordered map, so existing order is kept and
        // additions go at the end.
        RecipeManager manager = level.m_7465_();
        LinkedHashMap<ResourceLocation, Recipe<?>> all = new LinkedHashMap<>();
        manager.m_44051_().forEach(recipe -> all.put(recipe.m_6423_(), recipe));
        // The size before any additions; if it is unchanged at the end, the manager is left
        // untouched.
        int before = all.size();
        // Only single-segment ore tags count: forge:ores/iron gives the material iron, while
        // forge:ores/iron/deepslate is dropped. Sorting fixes the order in which tags are
        // processed.
        List<ResourceLocation> tags = ForgeRegistries.ITEMS.tags().getTagNames()
                .map(TagKey::f_203868_)
                .filter(id -> id.m_135827_().equals("forge") && id.m_135815_().startsWith("ores/")
                        && !id.m_135815_().substring(5).contains("/"))
                .sorted()
                .toList();

        for (ResourceLocation tag : tags) {
            String material = tag.m_135815_().substring(5);
            // These ids match those made by addCrucible, so an ore that already has a cluster
            // recipe is skipped.
            if (all.containsKey(new ResourceLocation("dorvovo:universal/clusters/" + material))) {
                continue;
            }

            ItemStack ore = representative(tag.toString());
            // Only ores whose chosen item places a block have a loot table to roll.
            if (!(ore.m_41720_() instanceof BlockItem block)) {
                continue;
            }

            // Roll the ore block's loot table as if mined with an iron pickaxe to find what it drops
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81461_, block.m_40614_().m_49966_())
                    .m_287286_(LootContextParams.f_81463_, new ItemStack(Items.f_42395_))
                    .m_287286_(LootContextParams.f_81460_, Vec3.f_82478_)
                    .m_287235_(LootContextParamSets.f_81421_);
            LootTable table = level.m_7654_().m_278653_().m_278676_(block.m_40614_().m_60589_());
            // The fixed seed 1 makes the roll repeatable.
            ObjectArrayList<ItemStack> drops = table.m_287214_(params, 1L);
            // The product is the non-empty drop with the largest count that is neither the ore
            // item itself nor in forge:ores, cut to a count of one. For example, drops of 4
            // redstone give 1 redstone.
            ItemStack product = drops.stream()
                    .filter(stack -> !stack.m_41619_()
                            && !stack.m_150930_(ore.m_41720_())
                            && !stack.m_204117_(ItemTags.create(new ResourceLocation("forge:ores"))))
                    .max(Comparator.comparingInt(ItemStack::m_41613_))
                    .map(stack -> stack.m_255036_(1))
                    .orElse(ItemStack.f_41583_);
            // Ores whose drops are all excluded get no recipes.
            if (!product.m_41619_()) {
                addClusterRecipes(all, material, tag.toString(), product);
            }
        }

        if (all.size() != before) {
            manager.m_44024_(all.values());
        }
    }

    private static void addClusterRecipes(Map<ResourceLocation, Recipe<?>> all,
            String material, String oreTag, ItemStack product) {
        // generic marks a material with no cluster item of its own. Such a material gets a built
        // cluster here and a smelting recipe below.
        ItemStack cluster = cluster(material);
        boolean generic = cluster.m_41619_();
        if (generic) {
            cluster = UniversalClusterItem.of(material, product);
        }

        // One ore from the tag plus 2 metallum and 2 ordo gives 2 clusters.
        addCrucible(all, "clusters/" + material, CLUSTERS, oreTag, cluster.m_255036_(2),
                Map.of("metallum", 2, "ordo", 2));

        ItemStack raw = representative("forge:raw_materials/" + material);
        if (!raw.m_41619_()) {
            // Raw materials give a single cluster for the same cost, and only when the tag has an
            // item.
            addCrucible(all, "clusters/raw/" + material, CLUSTERS, "forge:raw_materials/" + material, cluster,
                    Map.of("metallum", 2, "ordo", 2));
        }

        if (generic) {
            // StrictNBTIngredient matches only stacks equal to this cluster, NBT included.
            StrictNBTIngredient ingredient = StrictNBTIngredient.of(cluster.m_255036_(1));
            ResourceLocation id = new ResourceLocation("dorvovo:universal/smelting/" + material);
            // The output doubles the product count but never goes past its max stack size. A
            // product of 1 gives 2, and one of 40 with a limit of 64 gives 64. Smelting takes 200
            // ticks and gives 0.5 experience.
            all.put(id, new SmeltingRecipe(id, "dorvovo:clusters", CookingBookCategory.MISC, ingredient,
                    product.m_255036_(Math.min(product.m_41741_(), product.m_41613_() * 2)), 0.5F, 200));
        }
    }

    public static void recipes(RecipeManager manager, RegistryAccess registries) {
        if (!RevivalFeatures.Group.UNIVERSAL.enabled()) {
            return;
        }

        LinkedHashMap<ResourceLocation, Recipe<?>> all = new LinkedHashMap<>();
        manager.m_44051_().forEach(recipe -> all.put(recipe.m_6423_(), recipe));
        // All forge tags are sorted once and walked twice, first for ores and then for ingots.
        List<ResourceLocation> tags = ForgeRegistries.ITEMS.tags().getTagNames()
                .map(TagKey::f_203868_)
                .filter(id -> id.m_135827_().equals("forge"))
                .sorted()
                .toList();
        for (ResourceLocation tag : tags) {
            String path = tag.m_135815_();
            // This uses the same single-segment rule as completeOreRecipes: ores/gold passes, and
            // ores/gold/nether does not.
            if (!path.startsWith("ores/") || path.substring(5).contains("/")) {
                continue;
            }

            String material = path.substring(5);
            ItemStack ore = representative(tag.toString());
            if (ore.m_41619_()) {
                continue;
            }

            // An ore with no smelting result and no matching material tag gets no cluster recipes
            // here and is left for completeOreRecipes to try.
            ItemStack product = product(manager, registries, material, ore);
            if (product.m_41619_()) {
                continue;
            }

            addClusterRecipes(all, material, tag.toString(), product);
        }

        for (ResourceLocation tag : tags) {
            String path = tag.m_135815_();
            if (!path.startsWith("ingots/") || path.substring(7).contains("/")) {
                continue;
            }

            String material = path.substring(7);
            // Materials in this set get no transmutation recipes.
            if (Set.of("brick", "graphite", "hop_graphite", "insulating_resin",
                    "sky_insulating_resin", "netherite_scrap", "obsidian", "borosilicate_glass", "graphene",
                    "polyvinyl_butyral", "wax", "clay", "epoxy",
                    "nether_brick", "polybenzimidazole", "polycaprolactam", "polyethylene", "polyphenylene_sulfide",
                    "polytetrafluoroethylene", "polyvinyl_chloride", "raw_rubber", "reinforced_epoxy_resin", "rubber",
                    "silicone_rubber", "styrene_butadiene_rubber").contains(material)) {
                continue;
            }

            ItemStack ingot = representative(tag.toString());
            if (ingot.m_41619_()) {
                continue;
            }

            // The affinity is the second aspect cost; a material with no JSON entry pays fabrico.
            String special = affinity(material);
            ItemStack nugget = representative("forge:nuggets/" + material);
            // One ingot from the tag plus 18 metallum and 9 of the affinity aspect gives 3 ingots.
            // The nugget recipe costs exactly one ninth of that: 2 metallum and 1 of the affinity.
            addCrucible(all, "transmutation/" + material, TRANSMUTATION, tag.toString(), ingot.m_255036_(3),
                    Map.of("metallum", 18, special, 9));
            if (!nugget.m_41619_()) {
                addCrucible(all, "transmutation/nugget/" + material, TRANSMUTATION, "forge:nuggets/" + material,
                        nugget.m_255036_(3), Map.of("metallum", 2, special, 1));
            }
        }

        // Unlike completeOreRecipes, this always rebuilds the manager, even when nothing was
        // added.
        manager.m_44024_(all.values());
    }

    /**
     * Writes the result as JSON with the registry id, the count and, when the stack has a tag, its
     * NBT as a string.
     */
    private static JsonObject stack(ItemStack stack) {
        var result = new JsonObject();
        result.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        result.addProperty("count", stack.m_41613_());
        if (stack.m_41782_()) {
            result.addProperty("nbt", stack.m_41783_().toString());
        }
        return result;
    }

    private static void addCrucible(Map<ResourceLocation, Recipe<?>> all, String name, String research, String tag,
            ItemStack output, Map<String, Integer> amounts) {
        ResourceLocation id = new ResourceLocation("dorvovo:universal/" + name);
        // An existing id is left alone, so an earlier or data-pack recipe with the same id takes
        // precedence.
        if (all.containsKey(id)) {
            return;
        }

        var json = new JsonObject();
        json.addProperty("type", "thaumcraft:crucible");
        json.addProperty("research", research);
        var catalyst = new JsonObject();
        catalyst.addProperty("tag", tag);
        json.add("catalyst", catalyst);
        json.add("result", stack(output));
        var costs = new JsonObject();
        // Each aspect name becomes a property holding its amount, giving for example metallum 2
        // and ordo 2.
        amounts.forEach(costs::addProperty);
        json.add("aspects", costs);
        // The JSON is parsed by the crucible serializer, so its fields must match what that
        // serializer reads.
        all.put(id, TCArcane.CRUCIBLE_RECIPE_SERIALIZER.get().m_6729_(id, json));
    }
}
