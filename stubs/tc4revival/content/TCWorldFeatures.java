// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCWorldFeatures, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCWorldFeatures {
    private static RegistryObject<Feature<NoneFeatureConfiguration>> of(String name) { return TCArcane.register(ForgeRegistries.FEATURES, name, () -> new Feature<NoneFeatureConfiguration>(NoneFeatureConfiguration.f_67815_) { public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) { return false; } }); }
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> FOREST_ORES = of("forest_ores"), FOREST_SEDIMENTS = of("forest_sediments"), FOREST_SPRINGS = of("forest_springs"), FOREST_MOSS = of("forest_moss"), FOREST_MUSHROOM = of("forest_mushroom"), FOREST_FLOWERS = of("forest_flowers"), FOREST_LILY = of("forest_lily"), FOREST_SMALL_MUSHROOMS = of("forest_small_mushrooms"), FOREST_REEDS = of("forest_reeds"), FOREST_PUMPKIN = of("forest_pumpkin"), FOREST_UNDERSTORY = of("forest_understory");
}
