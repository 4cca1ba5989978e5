// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.config.FeatureRecipes, only what dorvovo calls.
package thaumcraft.api.config;

import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public class FeatureRecipes {
    public record Gate(Predicate<ResourceLocation> recipes, BooleanSupplier enabled) {}
    private static final Map<ResourceLocation, Gate> GATES = new LinkedHashMap<>();
    private static final Set<ResourceLocation> DEFERRED = new LinkedHashSet<>();
    public static void register(ResourceLocation id, Predicate<ResourceLocation> recipes, BooleanSupplier enabled) { GATES.put(id, new Gate(recipes, enabled)); }
    public static void deferCondition(ResourceLocation id) { DEFERRED.add(id); }
    public static Set<ResourceLocation> deferred() { return Collections.unmodifiableSet(DEFERRED); }
    public static boolean enabled(ResourceLocation recipe) { for (Gate g : GATES.values()) if (g.recipes().test(recipe) && !g.enabled().getAsBoolean()) return false; return true; }
}
