// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration, only what dorvovo calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
