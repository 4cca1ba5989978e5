/*
 * Takes the Thaumcraft cinnabar ore out of Alchemistry's generic cinnabar dissolver recipe, so
 * only the dorvovo cinnabar dissolving recipe accepts it. This happens only when the CHEMISTRY
 * group is enabled, both recipes exist, and the ore item exists and is accepted. The manager's
 * recipes are then replaced with a list holding every other recipe plus the rebuilt generic one.
 */
package dorvovo.compat;

import com.smashingmods.alchemistry.common.recipe.dissolver.DissolverRecipe;
import com.smashingmods.alchemylib.api.item.IngredientStack;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.RevivalFeatures;

public final class ChemistryRecipes {
    private static final ResourceLocation GENERIC = new ResourceLocation("alchemistry:dissolver/ores/cinnabar");
    private static final ResourceLocation FICTIONAL = new ResourceLocation("dorvovo:expansion/chemistry/cinnabar_dissolving");

    public static void apply(RecipeManager manager) {
        if (!RevivalFeatures.Group.CHEMISTRY.enabled()) return;
        if (!(manager.m_44043_(GENERIC).orElse(null) instanceof DissolverRecipe original) || manager.m_44043_(FICTIONAL).isEmpty()) return;
        var cinnabar = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft:cinnabar_ore"));
        // Once the ore has been removed the generic recipe no longer accepts it, so a second call
        // stops here and changes nothing.
        if (cinnabar == null || !original.matches(new ItemStack(cinnabar))) return;
        // Rebuild the generic dissolver recipe without the Thaumcraft ore
        var replacements = Arrays.stream(original.getInput().getIngredient().m_43908_())
                .filter(stack -> !stack.m_150930_(cinnabar)).toArray(ItemStack[]::new);
        var recipes = new ArrayList<Recipe<?>>();
        for (var recipe : manager.m_44051_())
            if (!recipe.m_6423_().equals(GENERIC))
                recipes.add(recipe);
        // If the ore was the only accepted stack, the generic recipe is dropped rather than
        // rebuilt with an empty input; otherwise its id, group, input count and a copy of its
        // output are kept.
        if (replacements.length > 0)
            recipes.add(new DissolverRecipe(GENERIC, original.m_6076_(),
                    new IngredientStack(Ingredient.m_43927_(replacements), original.getInput().getCount()),
                    original.getOutput().copy()));
        // The full list is passed because m_44024_ takes every recipe at once, and any recipe left
        // out would be lost.
        manager.m_44024_(recipes);
    }

    private ChemistryRecipes() {}
}
