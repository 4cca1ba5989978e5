/*
 * Drives the arcane crafter block and its tile. start adds a test arcane recipe to the server's
 * recipe manager: two ingredients, 5 aer, and a single output item. crafter places the block
 * facing east, puts a casting wand with the given aer vis in slot 9, and fills grid slots 0 and 4
 * with the ingredients. The tests check crafting after a rising signal, refusal when vis is short,
 * and the menu buttons that block grid slots.
 */
package dorvovo.expansion;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcaneRecipe;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;

import dorvovo.TestWorld;

class ArcaneCrafterTest {
    static Aspect aer;
    /**
     * The overridden level's signal query reads this value, so it must be set before the neighbour
     * update is sent.
     */
    static boolean signal;

    @BeforeAll
    static void start() {
        MinecraftServer server = TestWorld.start("quark");
        aer = TCAspects.catalog().require("aer");
        // The existing recipes are copied and the test recipe appended, and the manager's set is
        // replaced with the combined list. Lookups then see both the built-in recipes and the test
        // recipe.
        List<Recipe<?>> recipes = new ArrayList<>(server.recipeManager.m_44051_());
        recipes.add(new ArcaneRecipe(new ResourceLocation("dorvovo:test_pickaxe"), List.of(Ingredient.m_43929_(Items.f_42451_), Ingredient.m_43929_(Items.f_42447_)),
                Map.of(aer, 5), new ItemStack(Items.f_42395_)));
        server.recipeManager.m_44024_(recipes);
    }

    /**
     * Slot 0 gets two of the first ingredient, so one remains after a craft and the test can count
     * what was consumed.
     */
    static ArcaneCrafter.Tile crafter(ServerLevel level, BlockPos pos, int aerVis) {
        level.m_46597_(pos, ArcaneCrafter.BLOCK.get().m_49966_().m_61124_(ArcaneCrafter.FACING, Direction.EAST));
        ArcaneCrafter.Tile tile = (ArcaneCrafter.Tile) level.m_7702_(pos);
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        ((CastingWandItem) wand.m_41720_()).setVis(wand, aer, aerVis);
        tile.m_6836_(9, wand);
        tile.m_6836_(0, new ItemStack(Items.f_42451_, 2));
        tile.m_6836_(4, new ItemStack(Items.f_42447_));
        return tile;
    }

    static int aer(ArcaneCrafter.Tile tile) {
        return ((CastingWandItem) tile.m_8020_(9).m_41720_()).vis(tile.m_8020_(9), aer);
    }

    @Test
    void risingSignalCraftsPayingWandVis() {
        ServerLevel level = new ServerLevel(TestWorld.level().m_7654_(), MinecraftServer.OVERWORLD) {
            public boolean m_276867_(BlockPos pos) { return signal; }
        };
        BlockPos pos = new BlockPos(0, 64, 0);
        ArcaneCrafter.Tile tile = crafter(level, pos, 1000);
        signal = true;
        // The neighbour update is sent while the signal reads true, which is the rising edge the
        // crafter reacts to.
        level.m_8055_(pos).m_60734_().m_6861_(level.m_8055_(pos), level, pos, Blocks.f_50016_, pos.m_7494_(), false);
        // The first three ticks leave the wand untouched. The craft happens on the fourth tick.
        for (int tick = 0; tick < 3; tick++) tile.tick();
        assertEquals(1000, aer(tile));
        tile.tick();
        // Vis falls from 1000 to 550, so this recipe's 5 aer costs 450 wand vis.
        assertEquals(550, aer(tile));
        assertEquals(1, tile.m_8020_(0).m_41613_());
        // The water bucket leaves its empty bucket in its slot.
        assertTrue(tile.m_8020_(4).m_150930_(Items.f_42446_));
        // The CRAFTING state is still set on the block right after the craft completes.
        assertTrue(level.m_8055_(pos).m_61143_(ArcaneCrafter.CRAFTING));
        List<ItemEntity> dropped = level.allEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).m_32055_().m_150930_(Items.f_42395_));
        // An x of 1.5 is the centre of the block east of the crafter at x 0, the side it faces.
        assertEquals(1.5, dropped.get(0).m_20185_(), 1e-9);
    }

    @Test
    void notEnoughVisUsesNothing() {
        // A plain level with no signal override is used, and craft is called directly.
        ServerLevel level = new ServerLevel(TestWorld.level().m_7654_(), MinecraftServer.OVERWORLD);
        ArcaneCrafter.Tile tile = crafter(level, new BlockPos(0, 64, 0), 449);
        // 449 vis is one short of the 450 measured above. Nothing is taken: vis, both grid stacks
        // and the world's entities are unchanged.
        assertFalse(tile.craft());
        assertEquals(449, aer(tile));
        assertEquals(2, tile.m_8020_(0).m_41613_());
        assertFalse(tile.m_8020_(4).m_41619_());
        assertTrue(level.allEntities().isEmpty());
    }

    @Test
    void menuButtonsBlockOnlyEmptyGridSlots() {
        ServerPlayer player = TestWorld.player();
        ArcaneCrafter.Tile tile = crafter(TestWorld.level(), new BlockPos(1, 1, 1), 0);
        ArcaneCrafter.Menu menu = new ArcaneCrafter.Menu(1, player.m_150109_(), tile);
        // Button 3 blocks the empty grid slot 3, and a blocked slot then refuses items.
        assertTrue(menu.m_6366_(player, 3));
        assertTrue(tile.blocked(3));
        assertFalse(tile.m_7013_(3, new ItemStack(Items.f_42451_)));
        // Slot 4 holds an ingredient, so its button leaves it unblocked. Button 9 is the wand
        // slot, outside the grid, and returns false.
        menu.m_6366_(player, 4);
        assertFalse(tile.blocked(4));
        assertFalse(menu.m_6366_(player, 9));
        // Pressing button 3 again clears the block, so the button toggles.
        menu.m_6366_(player, 3);
        assertFalse(tile.blocked(3));
    }
}
