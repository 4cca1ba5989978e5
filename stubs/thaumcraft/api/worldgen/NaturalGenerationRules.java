// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.worldgen.NaturalGenerationRules, only what dorvovo calls.
package thaumcraft.api.worldgen;

import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class NaturalGenerationRules {
    public record NodeContext(WorldGenLevel level, ChunkPos chunk) {}
    public interface NodeChance { double apply(NodeContext context, double current); }
    public record OreProvider(Predicate<FeaturePlaceContext<NoneFeatureConfiguration>> applies, Consumer<FeaturePlaceContext<NoneFeatureConfiguration>> generate) {}
    private static final Map<String, OreProvider> ORES = new LinkedHashMap<>();
    private static final Map<String, NodeChance> NODES = new LinkedHashMap<>();
    public static void registerOreProvider(String id, int priority, Predicate<FeaturePlaceContext<NoneFeatureConfiguration>> applies, Consumer<FeaturePlaceContext<NoneFeatureConfiguration>> generate) { ORES.put(id, new OreProvider(applies, generate)); }
    public static void registerNodeChance(String id, int priority, NodeChance chance) { NODES.put(id, chance); }
    public static double nodeChance(NodeContext context, double base) { for (NodeChance c : NODES.values()) base = c.apply(context, base); return base; }
    public static Optional<OreProvider> oreProvider(FeaturePlaceContext<NoneFeatureConfiguration> context) { return ORES.values().stream().filter(p -> p.applies().test(context)).findFirst(); }
}
