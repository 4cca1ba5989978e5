/*
 * Places Thaumcraft cinnabar, amber and infused stone ores in dimensions of the "allthemodium"
 * namespace when the ATM ores feature is enabled. Each ore that the server config enables gets a
 * per-chunk number of attempts. Each attempt picks a random column and height, then places a vein
 * that replaces ordinary stone variants, deepslate and, if registered, ancient stone.
 */
package dorvovo.compat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.config.TCConfig;
import tc4revival.content.TCArcane;

import dorvovo.RevivalFeatures;

/** Adds Thaumcraft ores to AllTheModium dimensions. */
public final class AtmOreGeneration {
    public static boolean applies(WorldGenLevel level) {
        // Both the feature toggle and the dimension namespace must match.
        return RevivalFeatures.Group.ATM_ORES.enabled()
                && level.m_6018_().m_46472_().m_135782_().m_135827_().equals("allthemodium");
    }

    /** Places cinnabar, amber and infused stone ores, including in ATM's ancient stone. */
    public static void generate(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        if (!applies(level)) return;
        RandomSource random = context.m_225041_();
        ChunkPos chunk = new ChunkPos(context.m_159777_());
        // Variant doubles as the ore metadata: 0 is cinnabar, 7 is amber, and 1 is infused stone.
        for (int variant : new int[] {0, 7, 1}) {
            TCConfig.WorldFeature feature = variant == 0 ? TCConfig.WorldFeature.CINNABAR_ORE
                    : variant == 7 ? TCConfig.WorldFeature.AMBER_ORE
                    : TCConfig.WorldFeature.INFUSED_STONE;
            if (!TCConfig.SERVER.generates(feature)) continue;
            double rate = variant == 0 ? 18D : variant == 7 ? 20D
                    : 8D * TCConfig.SERVER.infusedStoneDensityMultiplier.get();
            // The fractional part of the rate becomes a chance of one extra attempt. A rate of 8 ×
            // 0.3 = 2.4 gives 2 attempts, plus a third 40% of the time.
            int attempts = (int) Math.floor(rate) + (random.m_188500_() < rate - Math.floor(rate) ? 1 : 0);
            for (int ignored = 0; ignored < attempts; ignored++) {
                int x = chunk.m_45604_() + random.m_188503_(16);
                int z = chunk.m_45605_() + random.m_188503_(16);
                int top = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z), bottom = level.m_141937_();
                // The height range is from the world floor up to the lower of the build limit and
                // the column's ocean-floor height.
                int maximum = Math.min(level.m_151558_(), top);
                // Cinnabar is capped at 51. Amber's floor is raised to 48 below the top, so it
                // only appears near the surface.
                if (variant == 0) maximum = Math.min(maximum, 51);
                if (variant == 7) bottom = Math.max(bottom, maximum - 48);
                // Skips empty ranges. This also keeps the nextInt bound below positive.
                if (maximum <= bottom) continue;
                // Infused stone picks a random metadata from 1 to 6. The others reuse the variant
                // number.
                int metadata = variant == 1 ? 1 + random.m_188503_(6) : variant;
                // Infused stone forms veins of size 6, and the others size 1. The height is chosen
                // from bottom up to maximum − 1.
                Feature.f_65731_.m_225028_(new OreConfiguration(targets(metadata), variant == 1 ? 6 : 1),
                        level, context.m_159775_(), random,
                        new BlockPos(x, bottom + random.m_188503_(maximum - bottom), z));
            }
        }
    }

    private static List<OreConfiguration.TargetBlockState> targets(int metadata) {
        ArrayList<OreConfiguration.TargetBlockState> targets = new ArrayList<>();
        for (Block stone : new Block[] {Blocks.f_50069_, Blocks.f_50134_, Blocks.f_50259_})
            targets.add(OreConfiguration.m_161021_(new BlockMatchTest(stone),
                    TCArcane.ore(metadata).m_49966_()));
        // Deepslate is replaced with the deepslate form of the ore. The three stone blocks above
        // get the plain ore.
        targets.add(OreConfiguration.m_161021_(new BlockMatchTest(Blocks.f_152550_),
                TCArcane.deepslateOre(metadata).m_49966_()));
        Block ancient = ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("allthemodium", "ancient_stone"));
        // The ancient stone target is left out when the lookup yields null or f_50016_.
        if (ancient != null && ancient != Blocks.f_50016_)
            targets.add(OreConfiguration.m_161021_(new BlockMatchTest(ancient),
                    TCArcane.ore(metadata).m_49966_()));
        return targets;
    }
}
