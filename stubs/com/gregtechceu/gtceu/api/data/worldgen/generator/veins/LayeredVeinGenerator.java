// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.worldgen.generator.veins.LayeredVeinGenerator, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.worldgen.generator.veins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import com.gregtechceu.gtceu.api.data.worldgen.GTLayerPattern;

public class LayeredVeinGenerator {
    private final List<Supplier<GTLayerPattern>> bakingLayerPatterns = new ArrayList<>();
    public LayeredVeinGenerator withLayerPattern(Supplier<GTLayerPattern> pattern) { bakingLayerPatterns.add(pattern); return this; }
    public List<GTLayerPattern> getLayerPatterns() { return bakingLayerPatterns.stream().map(Supplier::get).toList(); }
}
