// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.worldgen.GTOreDefinition, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.worldgen;

import java.util.function.Consumer;
import com.gregtechceu.gtceu.api.data.worldgen.generator.veins.LayeredVeinGenerator;
import net.minecraft.resources.ResourceLocation;

public class GTOreDefinition {
    public GTOreDefinition clusterSize(int clusterSize) { return this; }
    public GTOreDefinition density(float density) { return this; }
    public GTOreDefinition weight(int weight) { return this; }
    public GTOreDefinition layer(WorldGenLayers layer) { return this; }
    public GTOreDefinition heightRangeUniform(int min, int max) { return this; }
    public GTOreDefinition dimensions(ResourceLocation... dimensions) { return this; }
    public GTOreDefinition layeredVeinGenerator(Consumer<LayeredVeinGenerator> config) { config.accept(new LayeredVeinGenerator()); return this; }
}
