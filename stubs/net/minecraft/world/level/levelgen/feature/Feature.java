// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.feature.Feature, only what dorvovo calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    /** Ore: replaces the block at the origin with the first target whose rule accepts it (vein size not modelled). */
    public static final Feature<OreConfiguration> f_65731_ = new Feature<>(null) {
        public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) {
            for (OreConfiguration.TargetBlockState target : context.m_159778_().f_161005_)
                if (target.f_161032_.m_213865_(context.m_159774_().m_8055_(context.m_159777_()), context.m_225041_()))
                    return context.m_159774_().m_7731_(context.m_159777_(), target.f_161033_, 2);
            return false;
        }
    };
    protected Feature(Codec<FC> codec) {}
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
    /**
     * Skips Minecraft's ensureCanWrite check on the origin and always runs the placement.
     */
    public boolean m_225028_(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) { return m_142674_(new FeaturePlaceContext<>(Optional.empty(), level, generator, random, pos, config)); }
}
