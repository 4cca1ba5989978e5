/*
 * Checks the catalog that sets essentia fuel timing for the GregTech generator and energy for the
 * Thermal dynamo. The first test adds two extra fuel recipes: one whose id the catalog does not
 * know, and one with the ignis path under the gtceu namespace. It then doubles the duration option
 * and reposts the server-start event. Only the catalogued addon recipe is retimed, and the option
 * is restored to 4.0 in a finally block.
 */
package dorvovo.expansion;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.TCAspects;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.compat.gregtech.ArcaneMachines;
import dorvovo.compat.thermal.EssentiaDynamo;
import dorvovo.compat.thermal.ThermalContent;

class EssentiaFuelCatalogTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start("gtceu", "thermal_expansion");
    }

    /**
     * Builds a fuel recipe with empty inputs and outputs and a fixed duration, so any later change
     * to that duration can only come from the catalog.
     */
    static GTRecipe fuel(String id, int duration) {
        return new GTRecipe(ArcaneMachines.FUELS, new ResourceLocation(id), new LinkedHashMap<>(), new LinkedHashMap<>(), duration);
    }

    @Test
    void generatorFuelRecipesAreRetimedFromTheCatalog() {
        // The ignis fuel recipe is the one the start's GregTech loading added from the addon.
        GTRecipe ignis = (GTRecipe) TestWorld.recipe("essentia_fuels/gt/fuels/ignis"), unknown = fuel("dorvovo:essentia_fuels/gt/fuels/nothing", 7),
                foreign = fuel("gtceu:essentia_fuels/gt/fuels/ignis", 3);
        List<Recipe<?>> recipes = new ArrayList<>(server.recipeManager.m_44051_());
        recipes.addAll(List.of(unknown, foreign));
        server.recipeManager.m_44024_(recipes);
        RevivalFeatures.ESSENTIA_FUEL_DURATION.set(2.0);
        try {
            MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
            // With the option at 2.0, the addon ignis recipe becomes 62 ticks. The unknown id
            // keeps 7 and the gtceu-namespaced copy keeps 3.
            assertEquals(62, ignis.duration);
            assertEquals(7, unknown.duration);
            assertEquals(3, foreign.duration);
            // Dynamo energy follows the same tick count: 62 * 1024 = 63488.
            assertEquals(62 * 1024, EssentiaFuelCatalog.dynamoEnergy("ignis"));
        } finally {
            RevivalFeatures.ESSENTIA_FUEL_DURATION.set(4.0);
        }
    }

    @Test
    void dynamoBurnsAlphabeticallyFirstFuel() {
        EssentiaDynamo dynamo = new EssentiaDynamo(new BlockPos(5, 64, 5), ThermalContent.BLOCK.get().m_49966_());
        TestWorld.level().m_151523_(dynamo);
        // One ignis and one aer are inserted. After a tick the aer is gone and the ignis remains,
        // because aer sorts first. The energy gained is at most 8 * 1024 = 8192.
        dynamo.insert(TCAspects.catalog().require("ignis"), 1, false);
        dynamo.insert(TCAspects.catalog().require("aer"), 1, false);
        dynamo.tickServer();
        assertEquals(0, dynamo.contents().amount(TCAspects.catalog().require("aer")));
        assertEquals(1, dynamo.contents().amount(TCAspects.catalog().require("ignis")));
        assertTrue(dynamo.getEnergyStored() > 0 && dynamo.getEnergyStored() <= 8 * 1024);
    }

    @Test
    void ticksAreClampedAndUnknownAspectsGiveNothing() {
        // A small product of ticks and multiplier gives 1 tick. 86200 * 1e12 is far above the int
        // range, and the result saturates at Integer.MAX_VALUE instead of overflowing.
        assertEquals(1, EssentiaFuelCatalog.generatorTicks(100, 0.01));
        assertEquals(Integer.MAX_VALUE, EssentiaFuelCatalog.generatorTicks(86200, 1e12));
        // An aspect with no catalog entry yields zero dynamo energy.
        assertEquals(0, EssentiaFuelCatalog.dynamoEnergy("nothing"));
    }
}
