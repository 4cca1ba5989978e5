/*
 * Makes the arcane ores' ore processing diagram show the outputs of their live GregTech recipes
 * instead of the default layout. apply checks the feature group and the material, then calls copy
 * once per processing step, each writing into a fixed range of output slots. copy finds its recipe
 * through recipe and keys chance entries by the input list size plus the slot index. The chemical
 * bath step must exist, or apply returns false. When it exists, it also swaps one input slot for
 * the bath machine and one fluid slot for the bath fluid.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.integration.xei.entry.fluid.FluidEntryList;
import com.gregtechceu.gtceu.integration.xei.entry.fluid.FluidStackList;
import com.gregtechceu.gtceu.integration.xei.entry.item.ItemEntryList;
import com.gregtechceu.gtceu.integration.xei.entry.item.ItemStackList;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;

import dorvovo.RevivalFeatures;

/** Fills the ore processing diagram of the arcane ores from their GregTech recipes. */
public final class ArcaneOreDiagram {
    public static boolean apply(Material ore, RecipeManager recipes, List<ItemEntryList> inputs,
                                List<ItemStack> outputs, List<FluidEntryList> fluids,
                                Int2ObjectMap<Content> chances) {
        // When the GregTech group is off, or the material is neither amber nor an infused ore, the
        // lists are left untouched and false is returned.
        if (!(RevivalFeatures.Group.GREGTECH.enabled()
                && (ore == ArcaneMaterials.AMBER || ArcaneMaterials.INFUSED.containsValue(ore))))
            return false;
        String name = ore.getName();
        // Each call clears count output slots starting at first and refills them, in order, from
        // the recipe's item outputs; a recipe that is not found leaves its slots as they were.
        copy(recipes, "gtceu:macerator/macerate_" + name + "_refined_ore_to_dust",
            11, 2, outputs, chances, inputs.size());
        copy(recipes, "gtceu:macerator/macerate_" + name + "_crushed_ore_to_dust",
            13, 2, outputs, chances, inputs.size());
        copy(recipes, "gtceu:thermal_centrifuge/centrifuge_" + name + "_purified_ore_to_refined_ore",
            9, 2, outputs, chances, inputs.size());

        // Only infused ores fill the six sifter slots, 28 through 33.
        if (ArcaneMaterials.INFUSED.containsValue(ore))
            copy(recipes, "gtceu:sifter/sift_" + name + "_purified_ore_to_gems", 28, 6,
                outputs, chances, inputs.size());

        // Amber uses a liquid death bath and infused ores use a purifying water bath; both recipe
        // ids are in the dorvovo namespace.
        String bath = "dorvovo:chemical_bath/gt/bathe_" + name +
            (ore == ArcaneMaterials.AMBER ? "_liquid_death" : "_purifying_water");
        GTRecipe bathRecipe = recipe(recipes, bath);
        // By this point the macerator, centrifuge and sifter slots above have already been
        // rewritten, so the caller gets false with those changes still in the lists.
        if (bathRecipe == null) return false;
        copy(recipes, bath, 23, 2, outputs, chances, inputs.size());
        inputs.set(13, ItemStackList.of(GTMachines.CHEMICAL_BATH[1].asStack()));

        List<Content> bathFluids = bathRecipe.getInputContents(FluidRecipeCapability.CAP);
        // Only the first fluid input is shown; if the bath recipe has no fluid input, fluid slot 1
        // keeps its previous entry.
        if (!bathFluids.isEmpty())
            fluids.set(1, FluidStackList.of(List.of(
                FluidRecipeCapability.CAP.of(bathFluids.get(0).content).getStacks())));
        return true;
    }

    /**
     * Looks the id up in the recipe manager and returns null when it is missing or is not a
     * GTRecipe.
     */
    private static GTRecipe recipe(RecipeManager recipes, String id) {
        return recipes.m_44043_(new ResourceLocation(id))
            .filter(GTRecipe.class::isInstance)
            .map(GTRecipe.class::cast).orElse(null);
    }

    /**
     * Each slot is first emptied and its chance entry removed, so slots past the recipe's output
     * count end up empty with no chance. A filled slot gets a copy of the first stack its
     * ingredient matches. A chance entry is stored only when chance is below maxChance, so
     * guaranteed outputs show no chance. Example: first 11, count 2, offset 14 gives chance keys
     * 25 and 26.
     */
    private static void copy(RecipeManager recipes, String id, int first, int count,
                             List<ItemStack> outputs, Int2ObjectMap<Content> chances, int offset) {
        GTRecipe recipe = recipe(recipes, id);
        if (recipe == null) return;
        List<Content> contents = recipe.getOutputContents(ItemRecipeCapability.CAP);
        for (int i = 0; i < count; i++) {
            int slot = first + i;
            chances.remove(offset + slot);
            outputs.set(slot, ItemStack.f_41583_);
            if (i < contents.size()) {
                Content content = contents.get(i);
                ItemStack[] stacks = ItemRecipeCapability.CAP
                    .of(content.content).m_43908_();
                if (stacks.length > 0) outputs.set(slot, stacks[0].m_41777_());
                if (content.chance < content.maxChance)
                    chances.put(offset + slot, content);
            }
        }
    }

    private ArcaneOreDiagram() {}
}
