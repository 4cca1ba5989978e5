// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.feature.FeaturePlaceContext, only what dorvovo calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class FeaturePlaceContext<FC extends FeatureConfiguration> {
    private final WorldGenLevel level; private final ChunkGenerator generator; private final RandomSource random; private final BlockPos origin; private final FC config;
    /**
     * The feature argument is dropped, so unlike Minecraft's context this one offers no way to
     * read it back.
     */
    public FeaturePlaceContext(Optional<ConfiguredFeature<?, ?>> feature, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin, FC config) { this.level = level; this.generator = generator; this.random = random; this.origin = origin; this.config = config; }
    public WorldGenLevel m_159774_() { return level; }
    public ChunkGenerator m_159775_() { return generator; }
    public RandomSource m_225041_() { return random; }
    public BlockPos m_159777_() { return origin; }
    public FC m_159778_() { return config; }
}
