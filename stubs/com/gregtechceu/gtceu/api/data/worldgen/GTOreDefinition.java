// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.worldgen.GTOreDefinition, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.worldgen;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import com.gregtechceu.gtceu.api.data.worldgen.generator.veins.LayeredVeinGenerator;
import net.minecraft.resources.ResourceLocation;

public class GTOreDefinition {
    private int weight;
    private Set<ResourceLocation> dimensionFilter = Set.of();
    private LayeredVeinGenerator veinGenerator;
    /**
     * Here clusterSize, density, layer and heightRangeUniform ignore their arguments, while
     * GregTech CEu records each value on the definition.
     */
    public GTOreDefinition clusterSize(int clusterSize) { return this; }
    public GTOreDefinition density(float density) { return this; }
    public GTOreDefinition weight(int weight) { this.weight = weight; return this; }
    public GTOreDefinition layer(WorldGenLayers layer) { return this; }
    public GTOreDefinition heightRangeUniform(int min, int max) { return this; }
    public GTOreDefinition dimensions(ResourceLocation... dimensions) { dimensionFilter = Set.copyOf(List.of(dimensions)); return this; }
    public GTOreDefinition layeredVeinGenerator(Consumer<LayeredVeinGenerator> config) { veinGenerator = new LayeredVeinGenerator(); config.accept(veinGenerator); return this; }
    public int getWeight() { return weight; }
    public Set<ResourceLocation> getDimensionFilter() { return dimensionFilter; }
    public LayeredVeinGenerator getVeinGenerator() { return veinGenerator; }
}
