/*
 * Registers one GregTech stone-layer ore vein that mixes every infused arcane ore with cinnabar
 * and amber. It generates in the allthemodium mining dimension when that mod is loaded, and
 * otherwise in the overworld.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.worldgen.GTLayerPattern;
import com.gregtechceu.gtceu.api.data.worldgen.WorldGenLayers;
import com.gregtechceu.gtceu.common.data.GTMaterials;
import com.gregtechceu.gtceu.common.data.GTOres;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;
import net.minecraftforge.fml.ModList;

/** One mixed vein holding every arcane ore. */
public final class ArcaneOreVein {
    public static void register() {
        GTOres.create(ArcaneGT.id("thaumic_vein"), entry -> entry
            .clusterSize(36).density(0.45F).weight(20)
            .layer(WorldGenLayers.STONE).heightRangeUniform(-32, 48)
            .dimensions(new ResourceLocation(ModList.get().isLoaded("allthemodium")
                ? "allthemodium:mining" : "minecraft:overworld"))
            .layeredVeinGenerator(vein -> vein.withLayerPattern(() -> {
                // The pattern is built lazily through the supplier and replaces blocks in the
                // BlockTags.f_13061_ tag. Every material layer has weight 2 and a size of 1 to 2,
                // so each ore is equally likely.
                GTLayerPattern.Builder pattern = GTLayerPattern.builder(
                    new TagMatchTest(BlockTags.f_13061_));
                for (Material material : ArcaneMaterials.INFUSED.values())
                    pattern.layer(layer -> layer.weight(2)
                        .mat(material).size(1, 2));
                pattern.layer(layer -> layer.weight(2)
                    .mat(GTMaterials.Cinnabar).size(1, 2));
                pattern.layer(layer -> layer.weight(2)
                    .mat(ArcaneMaterials.AMBER).size(1, 2));
                return pattern.build();
            })));
    }

    private ArcaneOreVein() {}
}
