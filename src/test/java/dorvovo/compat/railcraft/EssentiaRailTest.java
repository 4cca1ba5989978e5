/*
 * Tests the essentia loader and unloader manipulators, the essentia minecart and their menu. A
 * loader fills a cart below it, an unloader empties a cart above it, and both trade with
 * neighbouring jars except on the track side. The RAILCRAFT group flag stops transfers and is
 * turned back on after each test. Helpers place blocks and carts in the one shared test level, so
 * each test uses its own coordinates.
 */
package dorvovo.compat.railcraft;

import static org.junit.jupiter.api.Assertions.*;

import mods.railcraft.world.level.block.entity.manipulator.ManipulatorBlockEntity.RedstoneMode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaPhialItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class EssentiaRailTest {
    static final Aspect IGNIS = TCAspects.catalog().require("ignis"), AQUA = TCAspects.catalog().require("aqua");

    @BeforeAll
    static void start() { TestWorld.start("railcraft"); }

    @AfterEach
    void reset() { RevivalFeatures.Group.RAILCRAFT.option().set(true); }

    static EssentiaManipulator place(BlockPos pos, boolean loader) {
        // The cast fails unless the placed LOADER or UNLOADER block creates an EssentiaManipulator
        // block entity.
        TestWorld.level().m_46597_(pos, (loader ? ArcaneRail.LOADER : ArcaneRail.UNLOADER).get().m_49966_());
        return (EssentiaManipulator) TestWorld.level().m_7702_(pos);
    }

    static EssentiaMinecart cart(double x, double y, double z, ItemStack stack) {
        // The stack passed in carries the cart's contents, so a cart placed from a picked-up item
        // keeps its essentia.
        var cart = (EssentiaMinecart) ArcaneRail.CART_ITEM.get().placeCart(stack, x, y, z, TestWorld.level());
        TestWorld.level().m_7967_(cart);
        return cart;
    }

    static void tick(EssentiaManipulator block) {
        // Runs the static server tick with the block's own position and state.
        EssentiaManipulator.serverTick(TestWorld.level(), block.m_58899_(), block.m_58900_(), block);
    }

    @Test
    void loaderFillsTheCartBelowAndUnloaderEmptiesTheCartAbove() {
        EssentiaManipulator loader = place(new BlockPos(0, 70, 0), true);
        loader.insert(IGNIS, 10, false);
        EssentiaMinecart cart = cart(0.5, 68.5, 0.5, new ItemStack(ArcaneRail.CART_ITEM.get()));
        // One tick moves 4 of the loader's 10 ignis into the cart below, leaving 6.
        tick(loader);
        assertEquals(4, cart.tank.amount());
        assertEquals(6, loader.tank.amount());
        assertTrue(loader.isProcessing());

        var menu = new EssentiaManipulatorMenu(0, TestWorld.player().m_150109_(), loader);
        // Button id RedstoneMode.values().length is one past the last mode and is rejected, while
        // the IMMEDIATE ordinal is accepted. After that switch, the next tick moves nothing and
        // processing stops.
        assertFalse(menu.m_6366_(TestWorld.player(), RedstoneMode.values().length));
        assertTrue(menu.m_6366_(TestWorld.player(), RedstoneMode.IMMEDIATE.ordinal()));
        tick(loader);
        assertEquals(4, cart.tank.amount());
        assertFalse(loader.isProcessing());

        // The cart's contents travel with its item into a new cart above an unloader.
        ItemStack item = cart.m_142340_();
        cart.m_146870_();
        EssentiaManipulator unloader = place(new BlockPos(10, 70, 0), false);
        // The new cart sits at y 71, above the unloader at y 70.
        EssentiaMinecart lifted = cart(10.5, 71, 0.5, item);
        assertEquals(4, lifted.tank.amount());
        RevivalFeatures.Group.RAILCRAFT.option().set(false);
        // With the group off, the unloader tick leaves the cart's 4 in place.
        tick(unloader);
        assertEquals(4, lifted.tank.amount());
        RevivalFeatures.Group.RAILCRAFT.option().set(true);
        tick(unloader);
        assertEquals(0, lifted.tank.amount());
        assertEquals(IGNIS, unloader.tank.aspect());
        assertEquals(4, unloader.tank.amount());
        // The unloader's tank now holds ignis, so an aqua insert with the third argument true
        // accepts 0.
        assertEquals(0, unloader.insert(AQUA, 1, true));
    }

    @Test
    void cartTradesFullPhialsOnly() {
        ServerPlayer player = TestWorld.player();
        EssentiaMinecart cart = cart(30.5, 64, 0.5, new ItemStack(ArcaneRail.CART_ITEM.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, EssentiaPhialItem.filled(IGNIS));
        // A filled ignis phial adds 8 to the empty cart and returns an empty phial to the
        // inventory.
        cart.m_6096_(player, InteractionHand.MAIN_HAND);
        assertEquals(8, cart.tank.amount());
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(TCItems.EMPTY_PHIAL.get())));

        player.m_21008_(InteractionHand.MAIN_HAND, EssentiaPhialItem.filled(AQUA));
        // The cart already holds ignis, so an aqua phial is refused and the held stack keeps its
        // single item.
        cart.m_6096_(player, InteractionHand.MAIN_HAND);
        assertEquals(8, cart.tank.amount());
        assertEquals(1, player.m_21205_().m_41613_());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.EMPTY_PHIAL.get()));
        // An empty phial takes out all 8, clearing both the amount and the aspect.
        cart.m_6096_(player, InteractionHand.MAIN_HAND);
        assertEquals(0, cart.tank.amount());
        assertNull(cart.tank.aspect());
    }

    @Test
    void manipulatorsTradeWithNeighboursButNotOnTheTrackSide() {
        BlockPos loaderPos = new BlockPos(50, 70, 0), unloaderPos = new BlockPos(60, 70, 0);
        EssentiaManipulator loader = place(loaderPos, true), unloader = place(unloaderPos, false);
        // The loader has a 20-aqua jar to its east and another below it on the track side. The
        // unloader holds 10 aqua and has an empty jar to its east.
        EssentiaJarBlockEntity side = jar(loaderPos.m_121945_(Direction.EAST), 20), track = jar(loaderPos.m_7495_(), 20), out = jar(unloaderPos.m_121945_(Direction.EAST), 0);
        unloader.insert(AQUA, 10, false);
        tick(loader);
        tick(unloader);
        // One tick of each: the loader pulls 8 from the east jar (20 to 12) and nothing from below
        // (still 20), and the unloader pushes 8 east (10 to 2).
        assertEquals(8, loader.tank.amount());
        assertEquals(12, side.amount());
        assertEquals(20, track.amount());
        assertEquals(2, unloader.tank.amount());
        assertEquals(8, out.amount());
    }

    static EssentiaJarBlockEntity jar(BlockPos pos, int aqua) {
        TestWorld.level().m_46597_(pos, TCArcane.ESSENTIA_JAR.get().m_49966_());
        var jar = (EssentiaJarBlockEntity) TestWorld.level().m_7702_(pos);
        // Zero skips the insert and leaves the jar empty.
        if (aqua > 0) jar.insert(AQUA, aqua, false);
        return jar;
    }
}
