/*
 * Checks the golem crop rule that covers crops registered under the pamhc2crops namespace. Two
 * crop blocks built the same way are registered under different namespaces, so the first test
 * shows the rule goes by registry id rather than by block class. It also shows the rule vanishes
 * while the FOOD feature group is off. The harvest tests run the rule against a real level through
 * a Context whose break and place calls go straight to the level, then check the resulting block
 * state and what happened to nearby item entities used as seed sources.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.phys.AABB;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thaumcraft.api.golems.GolemCropRegistry;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class PamsCompatTest {
    /**
     * TOMATO and OTHER differ only in the registry id each receives in start().
     */
    static final CropBlock TOMATO = new CropBlock(BlockBehaviour.Properties.m_284310_());
    static final CropBlock OTHER = new CropBlock(BlockBehaviour.Properties.m_284310_());
    /**
     * Seed item for TOMATO; the harvest tests count its stacks to see how many seeds replanting
     * used.
     */
    static final Item TOMATO_SEED = new BlockItem(TOMATO, new Item.Properties());

    @BeforeAll
    static void start() {
        TestWorld.start("pamhc2crops");
        ForgeRegistries.BLOCKS.register(new ResourceLocation("pamhc2crops", "tomatocrop"), TOMATO);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("othermod", "tomatocrop"), OTHER);
    }

    /**
     * replant() is fixed at true, and breakBlock hands the level false whatever its own drop
     * argument is.
     */
    static GolemCropRegistry.Context context(ServerLevel level, BlockPos pos, BlockState original) {
        return new GolemCropRegistry.Context() {
            public ServerLevel level() { return level; }
            public BlockPos pos() { return pos; }
            public BlockState original() { return original; }
            public boolean replant() { return true; }
            public boolean breakBlock(BlockPos p, boolean drop) { return level.m_7471_(p, false); }
            public boolean place(BlockPos p, BlockState state) { return level.m_46597_(p, state); }
        };
    }

    @Test
    void ruleMatchesPamsCropsWhileFoodOn() {
        assertTrue(GolemCropRegistry.find(TOMATO.m_52289_(7)).isPresent());
        assertFalse(GolemCropRegistry.find(OTHER.m_52289_(7)).isPresent());
        // The option is shared by every test, so the finally block switches it back on even when
        // the assertion fails.
        RevivalFeatures.Group.FOOD.option().set(false);
        try {
            assertFalse(GolemCropRegistry.find(TOMATO.m_52289_(7)).isPresent());
        } finally {
            RevivalFeatures.Group.FOOD.option().set(true);
        }
    }

    @Test
    void harvestBreaksMatureCropAndReplantsFromNearbySeed() {
        ServerLevel level = TestWorld.level();
        BlockPos pos = new BlockPos(10, 64, 10);
        GolemCropRegistry.Rule rule = GolemCropRegistry.find(TOMATO.m_52289_(7)).orElseThrow();
        level.m_46597_(pos, TOMATO.m_52289_(3));
        // The m_52289_(3) state is refused: harvest returns false and the block stays as it was.
        assertFalse(rule.harvest(context(level, pos, TOMATO.m_52289_(3))));
        assertEquals(TOMATO.m_52289_(3), level.m_8055_(pos));

        // Two seeds lie one block beside the crop (x 11 against 10); after harvesting one remains,
        // so replanting took exactly one.
        ItemEntity seeds = new ItemEntity(level, 11, 64, 10, new ItemStack(TOMATO_SEED, 2));
        level.m_7967_(seeds);
        level.m_46597_(pos, TOMATO.m_52289_(7));
        assertTrue(rule.harvest(context(level, pos, TOMATO.m_52289_(7))));
        assertEquals(TOMATO.m_52289_(0), level.m_8055_(pos));
        assertEquals(1, seeds.m_32055_().m_41613_());
    }

    @Test
    void replantsFromDropThatCraftsIntoSeedsAndSpillsTheRest() {
        ServerLevel level = TestWorld.level();
        Item tomato = new Item(new Item.Properties());
        NonNullList<Ingredient> input = NonNullList.m_122779_();
        input.add(Ingredient.m_43929_(tomato));
        RecipeManager manager = level.m_7465_();
        List<Recipe<?>> all = new ArrayList<>(manager.m_44051_());
        // Shapeless recipe turning one tomato into 3 TOMATO_SEED; the manager receives an extended
        // copy of its recipe list through m_44024_.
        all.add(new ShapelessRecipe(new ResourceLocation("pamhc2crops", "tomatoseed"), "", CraftingBookCategory.MISC, new ItemStack(TOMATO_SEED, 3), input));
        manager.m_44024_(all);
        BlockPos pos = new BlockPos(14, 64, 10);
        ItemEntity drop = new ItemEntity(level, 15, 64, 10, new ItemStack(tomato));
        level.m_7967_(drop);
        level.m_46597_(pos, TOMATO.m_52289_(7));
        assertTrue(GolemCropRegistry.find(TOMATO.m_52289_(7)).orElseThrow().harvest(context(level, pos, TOMATO.m_52289_(7))));
        assertEquals(TOMATO.m_52289_(0), level.m_8055_(pos));
        assertFalse(drop.m_6084_());
        // Of the 3 seeds crafted, one replants the crop and the other 2 must lie as a single stack
        // inside the crop's own block box.
        assertEquals(1, level.m_45976_(ItemEntity.class, new AABB(pos)).stream()
                .filter(e -> e.m_32055_().m_41720_() == TOMATO_SEED && e.m_32055_().m_41613_() == 2).count());
    }
}
