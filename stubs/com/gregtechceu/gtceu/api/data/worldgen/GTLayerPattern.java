// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.worldgen.GTLayerPattern, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class GTLayerPattern {
    public final List<Layer> layers;
    public GTLayerPattern(List<Layer> layers) { this.layers = List.copyOf(layers); }
    /**
     * The rule tests passed here are ignored in this stub, while GregTech CEu keeps them for
     * placing the pattern's blocks.
     */
    public static Builder builder(RuleTest... rules) { return new Builder(); }
    public static class Builder {
        private final List<Layer> layers = new ArrayList<>();
        public Builder layer(Consumer<Layer.Builder> builder) { Layer.Builder b = new Layer.Builder(); builder.accept(b); layers.add(b.build()); return this; }
        public GTLayerPattern build() { return new GTLayerPattern(layers); }
    }
    public static class Layer {
        public final List<Material> targets;
        public final int weight;
        public Layer(List<Material> targets, int weight) { this.targets = List.copyOf(targets); this.weight = weight; }
        public static class Builder {
            private final List<Material> targets = new ArrayList<>();
            private int weight = 1;
            public Builder mat(Material material) { targets.add(material); return this; }
            /**
             * Drops min and max in this stub, while GregTech CEu stores them as the layer's size
             * range.
             */
            public Builder size(int min, int max) { return this; }
            public Builder weight(int weight) { this.weight = weight; return this; }
            public Layer build() { return new Layer(targets, weight); }
        }
    }
}
