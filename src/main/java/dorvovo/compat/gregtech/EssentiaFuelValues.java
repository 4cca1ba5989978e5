/*
 * Sets the duration of dorvovo's GregTech essentia fuel recipes from the energy value of each
 * aspect. apply scans every recipe and keeps those in the dorvovo namespace under
 * essentia_fuels/gt/fuels/. The rest of the path is the aspect key into ENERGY, and a match
 * overwrites the duration with ticks. The energy-to-ticks conversion itself is left to
 * EssentiaFuelCatalog.generatorTicks.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.util.Map;

import net.minecraft.world.item.crafting.RecipeManager;

import dorvovo.RevivalFeatures;
import dorvovo.expansion.EssentiaFuelCatalog;

/** Shared conversion from TC generator energy to GregTech recipe duration. */
public final class EssentiaFuelValues {
    public static final Map<String, Integer> ENERGY = EssentiaFuelCatalog.ENERGY;

    public static int ticks(int energy) {
        // Uses the configured duration multiplier once the config is loaded, and 4 before that.
        return ticks(energy, RevivalFeatures.CONFIG.loaded() ? RevivalFeatures.ESSENTIA_FUEL_DURATION.get()
            : 4D);
    }

    public static void apply(RecipeManager recipes) {
        for (var entry : recipes.m_44051_()) {
            if (!(entry instanceof GTRecipe recipe)) continue;
            if (!entry.m_6423_().m_135827_().equals("dorvovo")) continue;
            String prefix = "essentia_fuels/gt/fuels/", path = entry.m_6423_().m_135815_();
            if (!path.startsWith(prefix)) continue;
            // Example: the path essentia_fuels/gt/fuels/ignis looks up "ignis"; a path with no
            // ENERGY entry keeps its current duration.
            Integer energy = ENERGY.get(path.substring(prefix.length()));
            if (energy != null) recipe.duration = ticks(energy);
        }
    }

    public static int ticks(int energy, double multiplier) {
        return EssentiaFuelCatalog.generatorTicks(energy, multiplier);
    }

    private EssentiaFuelValues() {}
}
