/*
 * Loads the thaumaturge certificate infusion recipe in a world started with allthemodium and
 * thaumicfutures, then checks its aspect costs, component count and result item. It then parses
 * the recipe JSON again after tying one optional component to botania, a mod not started here, and
 * expects that component to be left out.
 */
package dorvovo.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.InfusionRecipe;

import dorvovo.TestWorld;

class CertificateRecipeSerializerTest {
    @BeforeAll
    static void start() {
        TestWorld.start("allthemodium", "thaumicfutures");
    }

    @Test
    void certificateCostsEveryAspectAndTakesComponentsOfLoadedMods() {
        InfusionRecipe recipe = (InfusionRecipe) TestWorld.recipe("atm/thaumaturge_certificate");
        for (Aspect aspect : TCAspects.catalog().all())
            assertEquals(aspect.isPrimal() ? 640 : 64, recipe.aspects().amount(aspect), aspect.tag());
        assertEquals(8, recipe.plan(null).components().size());
        assertEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "thaumaturge_certificate")),
                recipe.m_8043_(null).m_41720_());

        JsonObject json = TestWorld.recipeJson("atm/thaumaturge_certificate");
        json.getAsJsonArray("optional_components").get(0).getAsJsonObject().addProperty("mod", "botania");
        InfusionRecipe without = CollaborationRecipes.CERTIFICATE.get().m_6729_(new ResourceLocation("dorvovo", "c"), json);
        assertEquals(7, without.plan(null).components().size());
        // The optional_components array still holds 1 entry after parsing, so the serializer drops
        // the component from the plan without removing it from the JSON.
        assertEquals(1, json.getAsJsonArray("optional_components").size());
    }
}
