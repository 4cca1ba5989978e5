/*
 * Generates the GregTech and smelting recipes this compat layer adds: quicksilver and Thaumcraft
 * fluid conversions, ore washing that yields magic byproducts, cluster processing for each ore
 * material, essentia fuel burning, and assembly of the arcane casing, generator and essentia
 * hatches. generate is the single entry point and calls the private helpers, and each recipe id is
 * built with ArcaneGT.id under a gt/ path. Ingredients named by string go through item, which
 * throws when one is absent, so a missing item stops generation instead of yielding a broken
 * recipe.
 */
package dorvovo.compat.gregtech;

import com.google.gson.JsonObject;
import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.data.chemical.ChemicalHelper;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.OreProperty;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.ingredient.FluidIngredient;
import com.gregtechceu.gtceu.common.data.GTItems;
import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.common.data.GTMaterials;
import com.gregtechceu.gtceu.common.data.GTRecipeCategories;
import com.gregtechceu.gtceu.common.data.GTRecipeTypes;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.content.TCCleansing;
import tc4revival.content.TCFluids;
import tc4revival.content.TCItems;

public final class ArcaneGTRecipes {
    public static void generate(Consumer<FinishedRecipe> provider) {
        fluidsAndWashing(provider);
        // Only materials with an ore property get cluster recipes, and cluster itself also skips
        // materials without a cluster item.
        for (Material material : GTCEuAPI.materialManager.getRegisteredMaterials()) {
            if (material.hasProperty(PropertyKey.ORE)) {
                cluster(provider, material);
            }
        }
        for (var fuel : EssentiaFuelValues.ENERGY.entrySet()) {
            // Fuel entries whose aspect the catalog cannot find are skipped. Each recipe burns 4
            // essentia of the aspect plus 1 unit of lubricant, with a duration from
            // EssentiaFuelValues.ticks of the energy value.
            if (TCAspects.catalog().find(fuel.getKey()).isPresent())
                ArcaneMachines.FUELS.recipeBuilder(ArcaneGT.id("gt/fuels/" + fuel.getKey()))
                        .input(EssentiaFuelCapability.CAP, new EssentiaFuel(fuel.getKey(), 4))
                        .inputFluids(GTMaterials.Lubricant.getFluid(1))
                        .duration(EssentiaFuelValues.ticks(fuel.getValue())).EUt(-4096)
                        .save(provider);
        }
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(ArcaneGT.id("gt/arcane_machine_casing"))
                .inputItems(TagPrefix.plate, ArcaneMaterials.THAUMIUM, 6)
                .inputItems(TagPrefix.frameGt, GTMaterials.Titanium)
                .inputItems(item("thaumcraft:vis_filter"))
                .outputItems(ArcaneMachines.CASING.asStack(2))
                .duration(200).EUt(1920)
                .save(provider);
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(ArcaneGT.id("gt/large_essentia_generator"))
                .inputItems(ArcaneMachines.CASING.asStack(2))
                .inputItems(item("gtceu:ev_machine_hull"))
                .inputItems(item("gtceu:ev_electric_pump"), 2)
                .inputItems(item("gtceu:ev_emitter"), 2)
                .inputItems(ItemTags.create(new ResourceLocation("gtceu:circuits/ev")), 2)
                .inputItems(item("thaumcraft:essentia_valve"), 2)
                .inputFluids(GTMaterials.SolderingAlloy.getFluid(576))
                .outputItems(ArcaneMachines.GENERATOR.asStack())
                .duration(600).EUt(1920)
                .save(provider);
        // Index 0 gets no recipe here. Tier i upgrades the GregTech fluid import hatch of the same
        // index, or two of the previous arcane hatch when GregTech has none. For example, i = 3
        // needs 3 valves, 3 vis filters and 6 thaumium plates at VA[3], and the voltage stops
        // rising at VA[4].
        for (int i = 1; i < ArcaneMachines.HATCHES.length; i++) {
            MachineDefinition hatch = ArcaneMachines.HATCHES[i];
            if (hatch == null) continue;
            MachineDefinition fluid = GTMachines.FLUID_IMPORT_HATCH[i];
            GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(ArcaneGT.id("gt/" + hatch.getId().m_135815_()))
                    .inputItems(fluid != null ? fluid.asStack() : ArcaneMachines.HATCHES[i - 1].asStack(2))
                    .inputItems(item("thaumcraft:essentia_valve"), i)
                    .inputItems(item("thaumcraft:vis_filter"), i)
                    .inputItems(TagPrefix.plate, ArcaneMaterials.THAUMIUM, 2 * i)
                    .outputItems(hatch.asStack())
                    .duration(100).EUt(GTValues.VA[Math.min(i, 4)])
                    .save(provider);
        }
    }

    private static void fluidsAndWashing(Consumer<FinishedRecipe> provider) {
        // Quicksilver and mercury convert both ways at 1000 fluid per item, so the pair
        // round-trips without loss.
        GTRecipeTypes.FLUID_SOLIDFICATION_RECIPES.recipeBuilder(ArcaneGT.id("gt/solidify_quicksilver"))
                .notConsumable(GTItems.SHAPE_MOLD_BALL)
                .inputFluids(GTMaterials.Mercury.getFluid(1000))
                .outputItems(item("thaumcraft:quicksilver"))
                .duration(200).EUt(30).save(provider);
        GTRecipeTypes.EXTRACTOR_RECIPES.recipeBuilder(ArcaneGT.id("gt/extract_quicksilver"))
                .inputItems(item("thaumcraft:quicksilver"))
                .outputFluids(GTMaterials.Mercury.getFluid(1000))
                .duration(200).EUt(30).save(provider);
        for (String fluid : List.of("liquid_death", "purifying_water")) {
            // Each Thaumcraft fluid is looked up by registry name, so the centrifuge turns its
            // bucket into Items.f_42446_ plus 1000 of that fluid.
            Fluid value = ForgeRegistries.FLUIDS.getValue(new ResourceLocation("thaumcraft:" + fluid));
            GTRecipeTypes.CENTRIFUGE_RECIPES.recipeBuilder(ArcaneGT.id("gt/centrifuge_" + fluid + "_bucket"))
                    .inputItems(item("thaumcraft:" + fluid + "_bucket"))
                    .outputItems(Items.f_42446_)
                    .outputFluids(new FluidStack(value, 1000))
                    .duration(200).EUt(30).save(provider);
        }
        GTRecipeTypes.MIXER_RECIPES.recipeBuilder(ArcaneGT.id("gt/mix_purifying_water"))
                .inputFluids(GTMaterials.Water.getFluid(1000))
                .inputItems(TCCleansing.BATH_SALTS.get())
                .outputFluids(new FluidStack(TCFluids.PURE.get(), 1000))
                .duration(200).EUt(30).save(provider);
        // Amber washes in 10 units of liquid death rather than purifying water, with chanced magic
        // tallow and stone dust beside the purified ore.
        GTRecipeTypes.CHEMICAL_BATH_RECIPES.recipeBuilder(ArcaneGT.id("gt/bathe_amber_liquid_death"))
                .category(GTRecipeCategories.ORE_BATHING)
                .inputItems(TagPrefix.crushed, ArcaneMaterials.AMBER)
                .inputFluids(FluidIngredient.of(TCFluids.DEATH.get(), 10))
                .outputItems(TagPrefix.crushedPurified, ArcaneMaterials.AMBER)
                .chancedOutput(new ItemStack(item("thaumcraft:magic_tallow")), 7000, 0)
                .chancedOutput(TagPrefix.dust, GTMaterials.Stone, 4000, 0)
                .duration(200).EUt(30).save(provider);
        for (var entry : ArcaneMaterials.INFUSED.entrySet()) {
            // The key's metadata picks the aspect from the fixed six-name list, e.g. 2 gives aqua;
            // values outside 0 to 5 throw from List.get.
            var aspect = TCAspects.catalog().require(List.of("aer", "ignis", "aqua", "terra", "ordo", "perditio").get(entry.getKey().metadata()));
            // Each infused ore washes in 100 purifying water and may give wisp essence of its own
            // aspect.
            GTRecipeTypes.CHEMICAL_BATH_RECIPES.recipeBuilder(ArcaneGT.id("gt/bathe_" + entry.getValue().getName() + "_purifying_water"))
                    .category(GTRecipeCategories.ORE_BATHING)
                    .inputItems(TagPrefix.crushed, entry.getValue())
                    .inputFluids(FluidIngredient.of(TCFluids.PURE.get(), 100))
                    .outputItems(TagPrefix.crushedPurified, entry.getValue())
                    .chancedOutput(TCItems.WISP_ESSENCE.get().of(aspect), 7000, 0)
                    .chancedOutput(TagPrefix.dust, GTMaterials.Stone, 4000, 0)
                    .duration(200).EUt(30).save(provider);
        }
    }

    private static void cluster(Consumer<FinishedRecipe> provider, Material material) {
        ItemStack cluster = ChemicalHelper.get(ArcaneGT.CLUSTER, material);
        // Materials whose CLUSTER stack reports m_41619_ get no cluster recipes.
        if (cluster.m_41619_())
            return;
        OreProperty property = material.getProperty(PropertyKey.ORE);
        // Smelting yields the ore's direct smelt result when one is set, else the material itself.
        // It takes ingot form if the result has one, then gem, then dust, and an ore multiplier of
        // 1 gives 2 units.
        Material result = property.getDirectSmeltResult().isNull() ? material : property.getDirectSmeltResult();
        ItemStack stack = ChemicalHelper.get(
                result.hasProperty(PropertyKey.INGOT) ? TagPrefix.ingot : result.hasProperty(PropertyKey.GEM) ? TagPrefix.gem : TagPrefix.dust, result, property.getOreMultiplier() * 2);
        // The mod id prefix keeps recipe ids apart when two mods register materials of the same
        // name.
        String id = material.getModid() + "/" + material.getName();
        if (!stack.m_41619_()) {
            // The cooking builder receives only the item, so counted writes the stack size into
            // the serialized result.
            SimpleCookingRecipeBuilder.m_246179_(Ingredient.m_43927_(cluster), RecipeCategory.MISC, stack.m_41720_(), 0.7F, 200)
                    .m_126132_("has_cluster", InventoryChangeTrigger.TriggerInstance.m_43199_(cluster.m_41720_()))
                    .m_126140_(counted(provider, stack.m_41613_()), ArcaneGT.id("gt/clusters/smelting/" + id));
        }
        // Macerating gives three times the ore multiplier in crushed ore at 2 EU/t, e.g. 3 for
        // multiplier 1.
        ItemStack crushed = ChemicalHelper.get(TagPrefix.crushed, material, property.getOreMultiplier() * 3);
        if (!crushed.m_41619_()) {
            GTRecipeTypes.MACERATOR_RECIPES.recipeBuilder(ArcaneGT.id("gt/clusters/macerating/" + id))
                    .inputItems(cluster)
                    .outputItems(crushed)
                    .duration(400).EUt(2)
                    .save(provider);
        }
    }

    /**
     * Wraps provider so each recipe passed on has its serialized result rewritten from the bare
     * value into an object holding that value as item plus the given count. All other methods
     * delegate to the wrapped recipe.
     */
    private static Consumer<FinishedRecipe> counted(Consumer<FinishedRecipe> provider, int count) {
        return recipe -> provider.accept(new FinishedRecipe() {
            @Override
            public void m_7917_(JsonObject json) {
                // The wrapped recipe writes its JSON first and its result field is then replaced,
                // e.g. a result of X becomes {item: X, count: 2}.
                recipe.m_7917_(json);
                JsonObject result = new JsonObject();
                result.add("item", json.get("result"));
                result.addProperty("count", count);
                json.add("result", result);
            }
            @Override
            public ResourceLocation m_6445_() {
                return recipe.m_6445_();
            }
            @Override
            public RecipeSerializer<?> m_6637_() {
                return recipe.m_6637_();
            }
            @Override
            public JsonObject m_5860_() {
                return recipe.m_5860_();
            }
            @Override
            public ResourceLocation m_6448_() {
                return recipe.m_6448_();
            }
        });
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // Null and Items.f_41852_ both count as missing, so generation fails with the id named in
        // the message.
        if (item == null || item == Items.f_41852_) {
            throw new IllegalArgumentException("Missing GT recipe ingredient: " + id);
        }
        return item;
    }

    /**
     * Static helpers only; no instances are made.
     */
    private ArcaneGTRecipes() {}
}
