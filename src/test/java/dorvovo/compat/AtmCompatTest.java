/*
 * Covers the AllTheModium integration: compressed block registration per material, the dragon soul
 * recipe rewrite that the ATM_CERTIFICATE group toggles through FeatureRecipeLifecycle, and
 * thaumic ore generation in ATM dimensions behind ATM_ORES. For the recipe test, the manager's
 * list is rebuilt around the certificate recipe, the lifecycle runs, and the slots are read back
 * through the grid the test itself built. For the ore test, stone builds a fresh level filled with
 * stone, context wraps it with a fixed seed, and ores counts the ore blocks placed in the same
 * volume.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.content.TCArcane;
import thaumcraft.api.worldgen.NaturalGenerationRules;

import dorvovo.FeatureRecipeLifecycle;
import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class AtmCompatTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = TestWorld.start("allthemodium");
    }

    /**
     * True only when both a block and an item exist under the dorvovo id.
     */
    private static boolean registered(String path) {
        ResourceLocation id = new ResourceLocation("dorvovo", path);
        return ForgeRegistries.BLOCKS.containsKey(id) && ForgeRegistries.ITEMS.containsKey(id);
    }

    @Test
    void compressedBlocksRegisteredPerMaterial() {
        // Each listed id must exist; thaumium has no untiered block, void has an untiered block,
        // and void stops short of a 4x tier.
        for (String id : new String[] {"void_block", "void_block_3x", "thaumium_block_1x", "thaumium_block_4x", "alchemical_brass_block_4x"})
            assertTrue(registered(id), id);
        assertFalse(registered("thaumium_block"));
        assertFalse(registered("void_block_4x"));
        // The untiered void block is the very object that AtmCompat.baseBlock("void") returns.
        assertSame(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("dorvovo", "void_block")), AtmCompat.baseBlock("void"));
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("dorvovo", "thaumaturge_certificate")));
    }

    @Test
    void dragonSoulTakesCertificateInPlaceOfScales() {
        Item soul = new Item(new Item.Properties()), scale = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("allthetweaks", "dragon_soul"), soul);
        ForgeRegistries.ITEMS.register(new ResourceLocation("mysticalagradditions", "dragon_scale"), scale);
        Item certificate = ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorvovo", "thaumaturge_certificate"));
        Ingredient scales = Ingredient.m_43929_(scale), egg = Ingredient.m_43929_(net.minecraft.world.item.Items.f_42451_);
        // The recipe is built on this list, and the assertions read its slots back through grid,
        // so the rewrite is expected to change the list in place.
        NonNullList<Ingredient> grid = NonNullList.m_122779_();
        grid.addAll(List.of(scales, egg, scales));
        // A 3-wide, 1-tall row: scales, egg, scales.
        ShapedRecipe recipe = new ShapedRecipe(new ResourceLocation("allthetweaks", "dragon_soul"), "", CraftingBookCategory.MISC, 3, 1, grid, new ItemStack(soul));
        // The start loaded the certificate's recipe; it is taken out first and put back below.
        Recipe<?> certificateRecipe = TestWorld.recipe("atm/thaumaturge_certificate");
        RecipeManager manager = server.m_129894_();
        // The certificate recipe is filtered out by identity, so the first lifecycle run sees the
        // dragon soul recipe without it.
        List<Recipe<?>> recipes = new ArrayList<>(manager.m_44051_().stream().filter(r -> r != certificateRecipe).toList());
        recipes.add(recipe);
        manager.m_44024_(recipes);

        // With the group on but no certificate recipe loaded, slot 0 still holds the original
        // scales.
        RevivalFeatures.Group.ATM_CERTIFICATE.option().set(true);
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        assertSame(scales, grid.get(0));

        // Once the certificate recipe is back, the lifecycle runs twice; repeating it must still
        // leave the certificate in both outer slots and the egg untouched in the middle.
        recipes.add(certificateRecipe);
        manager.m_44024_(recipes);
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        assertTrue(grid.get(0).test(new ItemStack(certificate)));
        assertTrue(grid.get(2).test(new ItemStack(certificate)));
        assertSame(egg, grid.get(1));

        // Turning the group off and running again puts the original Ingredient objects back in
        // both outer slots.
        RevivalFeatures.Group.ATM_CERTIFICATE.option().set(false);
        FeatureRecipeLifecycle.apply(manager, server.m_206579_());
        assertSame(scales, grid.get(0));
        assertSame(scales, grid.get(2));
    }

    /**
     * Scans the 16x16 column from y -64 up to -1 and counts each block that equals the ore for any
     * metadata from 0 to 7.
     */
    private static int ores(ServerLevel level) {
        int count = 0;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = -64; y < 0; y++)
                    for (int metadata : new int[] {0, 1, 2, 3, 4, 5, 6, 7})
                        if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(TCArcane.ore(metadata))) count++;
        return count;
    }

    /**
     * Creates a level for the given dimension id and fills the same 16x16x64 volume that ores
     * counts with Blocks.f_50069_.
     */
    private static ServerLevel stone(String dimension) {
        ServerLevel level = new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension)));
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = -64; y < 0; y++) level.m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
        return level;
    }

    private static FeaturePlaceContext<NoneFeatureConfiguration> context(ServerLevel level) {
        // A fixed seed of 7 at origin BlockPos.f_121853_ makes each run place the same blocks.
        return new FeaturePlaceContext<>(java.util.Optional.empty(), level, null, RandomSource.m_216335_(7), BlockPos.f_121853_, new NoneFeatureConfiguration());
    }

    @Test
    void thaumicOresGenerateInAtmDimensions() {
        ServerLevel mining = stone("allthemodium:mining");
        FeaturePlaceContext<NoneFeatureConfiguration> context = context(mining);
        // The mining dimension has an ore provider, and running it places more than 20 ores.
        NaturalGenerationRules.oreProvider(context).orElseThrow().generate().accept(context);
        assertTrue(ores(mining) > 20);

        // The overworld gets no provider.
        assertTrue(NaturalGenerationRules.oreProvider(context(stone("minecraft:overworld"))).isEmpty());
        // With ATM_ORES off, calling AtmOreGeneration.generate directly places nothing in
        // the_other; finally turns the group back on.
        RevivalFeatures.Group.ATM_ORES.option().set(false);
        try {
            ServerLevel off = stone("allthemodium:the_other");
            AtmOreGeneration.generate(context(off));
            assertEquals(0, ores(off));
        } finally {
            RevivalFeatures.Group.ATM_ORES.option().set(true);
        }
    }
}
