// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.worldgen.GTLayerPattern, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.worldgen;

import java.util.function.Consumer;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class GTLayerPattern {
    public static Builder builder(RuleTest... rules) { return new Builder(); }

    public static class Builder {
        public Builder layer(Consumer<Layer.Builder> builder) { builder.accept(new Layer.Builder()); return this; }
        public GTLayerPattern build() { return new GTLayerPattern(); }
    }

    public static class Layer {
        public static class Builder {
            public Builder mat(Material material) { return this; }
            public Builder size(int min, int max) { return this; }
            public Builder weight(int weight) { return this; }
        }
    }
}
