/*
 * Tests the Industrial Foregoing bridge in three parts: the laser drill recipe for amber ore, the
 * plant harvester entry for magical plants, and the pech mixin hook that empties the loot of
 * copied pechs. The server returned by TestWorld.start is kept so the recipe test can rerun
 * FeatureRecipeLifecycle.apply. A shimmerleaf block is registered under the thaumcraft namespace
 * for the harvester test.
 */
package dorvovo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.buuz135.industrial.api.plant.PlantRecollectable;
import com.buuz135.industrial.recipe.LaserDrillOreRecipe;
import com.buuz135.industrial.registry.IFRegistries;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.ManaPodBlock;
import tc4revival.content.PechEntity;
import tc4revival.content.TCArcane;

import dorvovo.FeatureRecipeLifecycle;
import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;
import dorvovo.mixin.IndustrialPechMixin;

class IndustrialForegoingCompatTest {
    /**
     * Kept from start so the recipe test can pass the server's managers back to
     * FeatureRecipeLifecycle.apply.
     */
    private static MinecraftServer server;
    private static final Block SHIMMERLEAF = new Block(BlockBehaviour.Properties.m_284310_());

    @BeforeAll
    static void start() {
        server = TestWorld.start("industrialforegoing");
        ForgeRegistries.BLOCKS.register(new ResourceLocation("thaumcraft", "shimmerleaf"), SHIMMERLEAF);
    }

    @Test
    void laserDrillRecipesYieldThaumcraftOres() {
        Item amber = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thaumcraft", "amber_ore"));
        LaserDrillOreRecipe drill = (LaserDrillOreRecipe) TestWorld.recipe("expansion/laser/amber_ore");
        assertTrue(drill.output.test(new ItemStack(amber)));
        // The output is overwritten on purpose, so the assertion after apply shows that apply
        // itself writes the amber ore output back into the loaded recipe.
        drill.output = Ingredient.f_43901_;
        FeatureRecipeLifecycle.apply(server.m_129894_(), server.m_206579_());
        assertTrue(drill.output.test(new ItemStack(amber)));
    }

    @Test
    void plantHarvesterTakesRipeMagicalPlants() {
        PlantRecollectable plants = ForgeRegistry.of(IFRegistries.PLANT_RECOLLECTABLES_REGISTRY_KEY)
                .getValue(new ResourceLocation("dorvovo", "magical_plants"));
        ServerLevel level = TestWorld.level();
        BlockPos pos = new BlockPos(30, 64, 30);
        BlockState pod = TCArcane.MANA_POD.get().m_49966_();
        // The mana pod is harvestable at AGE 5 but not at 4, and the other block state checked
        // here is not harvestable.
        assertFalse(plants.canBeHarvested(level, pos, pod.m_61124_(ManaPodBlock.AGE, 4)));
        assertTrue(plants.canBeHarvested(level, pos, pod.m_61124_(ManaPodBlock.AGE, 5)));
        assertFalse(plants.canBeHarvested(level, pos, Blocks.f_50069_.m_49966_()));

        BlockState leaf = SHIMMERLEAF.m_49966_();
        level.m_46597_(pos, leaf);
        // Harvesting shimmerleaf returns no drops and leaves the position passing the m_60795_
        // check. A second harvest on that spot still returns an empty list.
        assertTrue(plants.doHarvestOperation(level, pos, leaf).isEmpty());
        assertTrue(level.m_8055_(pos).m_60795_());
        assertTrue(plants.doHarvestOperation(level, pos, leaf).isEmpty());

        RevivalFeatures.Group.INDUSTRIAL.option().set(false);
        // The try/finally switches INDUSTRIAL back on even if the assertion fails, because this
        // class has no after-each hook.
        try {
            assertFalse(plants.canBeHarvested(level, pos, leaf));
        } finally {
            RevivalFeatures.Group.INDUSTRIAL.option().set(true);
        }
    }

    /** A pech carrying loot, saved under "Loot" the way the port's pech stores it. */
    static final class LootPech extends PechEntity {
        /**
         * Starts with one diamond entry and an anger of 7, so clearing the loot can be told apart
         * from any change to the anger.
         */
        ListTag loot = new ListTag();
        int anger = 7;

        LootPech(Level level) {
            super(null, level);
            loot.add(StringTag.m_129297_("minecraft:diamond"));
        }

        @Override
        public void m_7380_(CompoundTag tag) {
            // Writes the loot under Loot and the anger under Anger, the same two keys that m_7378_
            // reads back.
            tag.m_128365_("Loot", loot.m_6426_());
            tag.m_128405_("Anger", anger);
        }

        @Override
        public void m_7378_(CompoundTag tag) {
            // 8 is the NBT type id for string tags, so only string entries are read back into the
            // list.
            loot = tag.m_128437_("Loot", 8);
            anger = tag.m_128451_("Anger");
        }
    }

    @Test
    void releasedPechCopiesCarryNoLoot() throws Exception {
        // The hook is fetched by reflection with its exact parameter list and made accessible, so
        // the test can call it directly.
        Method hook = IndustrialPechMixin.class.getDeclaredMethod("omniverse$emptyCopiedPack",
                ItemStack.class, Level.class, boolean.class, boolean.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        // An empty anonymous subclass provides an instance to invoke the hook on.
        IndustrialPechMixin mixin = new IndustrialPechMixin() {};
        LootPech copy = new LootPech(TestWorld.level());
        // The callback carries the pech as its return value. With the first flag true, the copy's
        // loot is emptied while its anger stays at 7.
        hook.invoke(mixin, ItemStack.f_41583_, TestWorld.level(), true, true, new CallbackInfoReturnable<Entity>("getEntityFromStack", false, copy));
        assertEquals(0, copy.loot.size());
        assertEquals(7, copy.anger);

        LootPech released = new LootPech(TestWorld.level());
        // With the first flag false, the released pech keeps its one loot entry.
        hook.invoke(mixin, ItemStack.f_41583_, TestWorld.level(), false, true, new CallbackInfoReturnable<Entity>("getEntityFromStack", false, released));
        assertEquals(1, released.loot.size());
    }
}
