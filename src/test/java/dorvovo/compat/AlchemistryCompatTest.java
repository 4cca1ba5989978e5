/*
 * Checks that FeatureRecipeLifecycle rewrites the generic cinnabar dissolver so it stops taking
 * the Thaumcraft cinnabar ore, while the mod's own dissolving recipe still accepts that ore. The
 * apply helper builds the recipe list from the manager, swaps in a candidate under GENERIC and
 * runs the lifecycle on it. The test covers three outcomes: the ore is stripped while count and
 * group survive, the recipe disappears when the ore was its sole input, and the recipe is left as
 * the same object while CHEMISTRY is off.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.smashingmods.alchemistry.common.recipe.dissolver.DissolverRecipe;
import com.smashingmods.alchemistry.common.recipe.dissolver.ProbabilitySet;
import com.smashingmods.alchemylib.api.item.IngredientStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorvovo.FeatureRecipeLifecycle;
import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class AlchemistryCompatTest {
    private static final ResourceLocation GENERIC = new ResourceLocation("alchemistry", "dissolver/ores/cinnabar");
    /**
     * Registered in start as test:cinnabar_ore, so it shares the path with the Thaumcraft ore but
     * not the namespace; the test expects it to stay accepted.
     */
    private static final Item OTHER = new Item(new Item.Properties());
    /**
     * Assigned in start because it is looked up in the registry after the test world is up.
     */
    private static Item CINNABAR;
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start("alchemistry");
        CINNABAR = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft", "cinnabar_ore"));
        ForgeRegistries.ITEMS.register(new ResourceLocation("test", "cinnabar_ore"), OTHER);
    }

    /**
     * Every candidate takes 2 of its inputs in group "ores", so the test can check that both
     * survive the rewrite.
     */
    private static DissolverRecipe dissolver(ResourceLocation id, Item... inputs) {
        return new DissolverRecipe(id, "ores", new IngredientStack(Ingredient.m_43929_(inputs), 2), new ProbabilitySet(List.of(), 1, false));
    }

    /**
     * Keeps every recipe whose id is not GENERIC and appends the candidate, so exactly one recipe
     * carries that id when the lifecycle runs.
     */
    private static RecipeManager apply(DissolverRecipe generic) {
        RecipeManager manager = server.m_129894_();
        List<Recipe<?>> recipes = new ArrayList<>();
        for (Recipe<?> recipe : manager.m_44051_())
            if (!recipe.m_6423_().equals(GENERIC)) recipes.add(recipe);
        recipes.add(generic);
        manager.m_44024_(recipes);
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        return manager;
    }

    @Test
    void genericCinnabarDissolvingLosesThaumcraftOre() {
        // Baseline: the mod's own recipe matches the ore, so the ore can still be dissolved after
        // the generic recipe loses it.
        assertTrue(((DissolverRecipe) TestWorld.recipe("expansion/chemistry/cinnabar_dissolving")).matches(new ItemStack(CINNABAR)));
        DissolverRecipe rebuilt = (DissolverRecipe) apply(dissolver(GENERIC, CINNABAR, OTHER)).m_44043_(GENERIC).orElseThrow();
        assertFalse(rebuilt.matches(new ItemStack(CINNABAR)));
        assertTrue(rebuilt.matches(new ItemStack(OTHER)));
        assertEquals(2, rebuilt.getInput().getCount());
        assertEquals("ores", rebuilt.m_6076_());

        // With the ore as its sole input, nothing would be left, and the lookup by GENERIC comes
        // back empty.
        assertTrue(apply(dissolver(GENERIC, CINNABAR)).m_44043_(GENERIC).isEmpty());

        // With the group off, assertSame shows the lifecycle hands back the very object it was
        // given; finally turns the group back on for later tests.
        RevivalFeatures.Group.CHEMISTRY.option().set(false);
        try {
            DissolverRecipe kept = dissolver(GENERIC, CINNABAR, OTHER);
            assertSame(kept, apply(kept).m_44043_(GENERIC).orElseThrow());
        } finally {
            RevivalFeatures.Group.CHEMISTRY.option().set(true);
        }
    }
}
