// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration, only what dorvovo calls.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

public class NoneFeatureConfiguration implements FeatureConfiguration {
    /**
     * This is null here, unlike Minecraft's working codec.
     */
    public static final Codec<NoneFeatureConfiguration> f_67815_ = null;
}
