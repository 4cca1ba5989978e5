/*
 * Decorates a chunk of ancient forest. It runs the shared forest features for ores, sediments and
 * springs first, then trees if the server config allows them, then two or three passes of
 * ground-cover features. Each tree goes to a fresh random surface point from surface(). All
 * choices draw from the context's random, so the order of draws fixes the result for a given seed.
 */
package dorvovo.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import tc4revival.config.TCConfig;
import tc4revival.content.ForestOakGrowth;
import tc4revival.content.TCWorldFeatures;

public final class AncientForestFeature extends Feature<NoneFeatureConfiguration> {
    public AncientForestFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel world = context.m_159774_();
        RandomSource random = context.m_225041_();
        TCWorldFeatures.FOREST_ORES.get().m_142674_(context);
        TCWorldFeatures.FOREST_SEDIMENTS.get().m_142674_(context);
        TCWorldFeatures.FOREST_SPRINGS.get().m_142674_(context);
        // Two rounds, or three with a 1 in 10 chance.
        int attempts = 2 + (random.m_188503_(10) == 0 ? 1 : 0);
        if (TCConfig.SERVER.generates(TCConfig.WorldFeature.TREES)) {
            // Half the time, one giant tree of a single kind is tried up to three times; the empty
            // loop stops at the first success.
            if (random.m_188503_(2) == 0) {
                boolean silver = random.m_188499_();
                for (int tries = 0; tries < 3 && !AncientTrees.giant(world, surface(context), random, silver); tries++) {
                }
            }
            for (int index = 0; index < attempts; index++) {
                // Runs with chance 13/14 x 9/10 = 117/140; the second draw happens only when the
                // first passes.
                if (random.m_188503_(14) != 0 && random.m_188503_(10) != 0) new ForestOakGrowth().grow(world, surface(context), random);
                int silverCount = 6 + (random.m_188499_() ? 1 : 0);
                int greatwoodCount = 3 + (random.m_188503_(10) < 9 ? 1 : 0);
                for (int tree = 0; tree < silverCount; tree++) {
                    // Each silverwood slot grows with chance 1/14.
                    if (random.m_188503_(14) != 0) continue;
                    AncientTrees.grow(world, surface(context), random, true);
                }
                for (int tree = 0; tree < greatwoodCount; tree++) {
                    // Each greatwood slot grows with chance 13/14 x 1/10 = 13/140.
                    if (random.m_188503_(14) == 0 || random.m_188503_(10) != 0) continue;
                    AncientTrees.grow(world, surface(context), random, false);
                }
            }
            // The bound makes a new draw on each check, so the count is decided again on every
            // iteration; each pass adds a greatwood with chance 1/25.
            for (int oldGrowth = 0; oldGrowth < 3 + (random.m_188503_(10) < 9 ? 1 : 0); oldGrowth++) {
                if (random.m_188503_(25) == 7) AncientTrees.grow(world, surface(context), random, false);
            }
            // A 13 in 40 chance of one vanilla oak or birch, looked up by key; nothing is placed
            // if the key is absent.
            if (random.m_188503_(40) < 13) {
                ResourceLocation treeId = new ResourceLocation(random.m_188499_() ? "minecraft:oak" : "minecraft:birch");
                world.m_9598_().m_175515_(Registries.f_256911_).m_203636_(ResourceKey.m_135785_(Registries.f_256911_, treeId)).ifPresent(tree -> tree.m_203334_().m_224953_(world, context.m_159775_(), random, surface(context)));
            }
        }
        // Three passes with a 6 in 10 chance, otherwise two.
        int plantPasses = 2 + (random.m_188503_(10) < 6 ? 1 : 0);
        for (int pass = 0; pass < plantPasses; pass++) {
            TCWorldFeatures.FOREST_MOSS.get().m_142674_(context);
            TCWorldFeatures.FOREST_MUSHROOM.get().m_142674_(context);
            TCWorldFeatures.FOREST_FLOWERS.get().m_142674_(context);
            TCWorldFeatures.FOREST_LILY.get().m_142674_(context);
            TCWorldFeatures.FOREST_SMALL_MUSHROOMS.get().m_142674_(context);
            TCWorldFeatures.FOREST_REEDS.get().m_142674_(context);
            TCWorldFeatures.FOREST_PUMPKIN.get().m_142674_(context);
            TCWorldFeatures.FOREST_UNDERSTORY.get().m_142674_(context);
        }
        // Reports success whatever was placed.
        return true;
    }

    // Random surface position within the inner 8x8 area of the origin chunk.
    private static BlockPos surface(FeaturePlaceContext<?> context) {
        ChunkPos chunk = new ChunkPos(context.m_159777_());
        // Offsets run 4 to 11 from the chunk's base coordinates, with two draws per call, so each
        // caller gets a new point.
        int x = chunk.m_45604_() + 4 + context.m_225041_().m_188503_(8);
        int z = chunk.m_45605_() + 4 + context.m_225041_().m_188503_(8);
        return new BlockPos(x, context.m_159774_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
    }
}
