// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.worldgen.generator.veins.LayeredVeinGenerator, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.worldgen.generator.veins;

import java.util.function.Supplier;
import com.gregtechceu.gtceu.api.data.worldgen.GTLayerPattern;

public class LayeredVeinGenerator {
    public LayeredVeinGenerator withLayerPattern(Supplier<GTLayerPattern> pattern) { return this; }
}
