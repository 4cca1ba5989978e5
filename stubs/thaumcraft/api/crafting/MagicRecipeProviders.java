// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.crafting.MagicRecipeProviders, only what dorvovo calls.
package thaumcraft.api.crafting;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.Level;
import tc4revival.content.CrucibleRecipe;
import tc4revival.content.InfusionRecipe;

public class MagicRecipeProviders {
    private static final Map<String, BiFunction<Level, CrucibleRecipe.Input, Optional<CrucibleRecipe>>> CRUCIBLE = new LinkedHashMap<>();
    private static final Map<String, BiFunction<Level, InfusionRecipe.Input, Optional<InfusionRecipe>>> INFUSION = new LinkedHashMap<>();
    public static void registerCrucible(String id, int priority, BiFunction<Level, CrucibleRecipe.Input, Optional<CrucibleRecipe>> provider) { CRUCIBLE.put(id, provider); }
    public static void registerInfusion(String id, int priority, BiFunction<Level, InfusionRecipe.Input, Optional<InfusionRecipe>> provider) { INFUSION.put(id, provider); }
    public static Optional<CrucibleRecipe> crucible(Level level, CrucibleRecipe.Input input) { for (var p : CRUCIBLE.values()) { var r = p.apply(level, input); if (r.isPresent()) return r; } return CrucibleRecipe.find(level, input); }
    public static Optional<InfusionRecipe> infusion(Level level, InfusionRecipe.Input input) { for (var p : INFUSION.values()) { var r = p.apply(level, input); if (r.isPresent()) return r; } return InfusionRecipe.find(level, input); }
}
