/*
 * Checks the JEI plugin on a test server started with JEI but not Create. The plugin must report
 * its uid and register exactly one extra ingredient, a 1000-amount stack of the death fluid. All
 * other registration and runtime hooks must stay idle: the stubs record any call into one list,
 * which has to remain empty.
 */
package dorvovo.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.TCFluids;

import dorvovo.TestWorld;

class OmniverseJeiTest {
    @BeforeAll
    static void start() {
        TestWorld.start("jei");
    }

    @Test
    void addsDeathFluidAndNoCreateViewsWithoutCreate() {
        OmniverseJei plugin = new OmniverseJei();
        assertEquals(new ResourceLocation("dorvovo", "jei"), plugin.getPluginUid());
        List<Object> extra = new ArrayList<>();
        // The stub fails the test if the plugin offers extra ingredients of any type other than
        // fluid stacks.
        plugin.registerExtraIngredients(new mezz.jei.api.registration.IExtraIngredientRegistration() {
            public <V> void addExtraIngredients(mezz.jei.api.ingredients.IIngredientType<V> type, java.util.Collection<V> ingredients) {
                assertEquals(ForgeTypes.FLUID_STACK, type);
                extra.addAll(ingredients);
            }
        });
        assertEquals(1, extra.size());
        FluidStack death = (FluidStack) extra.get(0);
        assertEquals(TCFluids.DEATH.get(), death.getFluid());
        assertEquals(1000, death.getAmount());

        List<Object> registered = new ArrayList<>();
        plugin.registerCategories(new IRecipeCategoryRegistration() {
            public void addRecipeCategories(IRecipeCategory<?>... categories) { registered.addAll(List.of(categories)); }
            // Asking for the helpers is recorded too, so even preparing a category would make the
            // list non-empty.
            public IJeiHelpers getJeiHelpers() { registered.add("helpers"); return null; }
        });
        // Catalysts, recipes and the runtime callbacks all write into the same list.
        plugin.registerRecipeCatalysts((stack, types) -> registered.add(stack));
        plugin.registerRecipes(new mezz.jei.api.registration.IRecipeRegistration() {
            public <T> void addRecipes(mezz.jei.api.recipe.RecipeType<T> type, List<T> recipes) { registered.add(type); }
        });
        plugin.onRuntimeAvailable(() -> { registered.add("runtime"); return null; });
        plugin.onRuntimeUnavailable();
        // An empty list shows no category, catalyst, recipe or runtime hook did anything without
        // Create.
        assertEquals(List.of(), registered);
    }
}
