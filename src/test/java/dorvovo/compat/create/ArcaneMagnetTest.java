/*
 * Tests for the arcane magnet in a test world started with the create group. Each test places an
 * east-facing magnet at its own far-apart position and spins it with setSpeed. It then drives the
 * moving structure by calling tickContraption by hand. The magnet helper also aligns the world
 * clock, and mobiles finds the moving entities near a magnet. The cases cover pulling a casing
 * home, halting mid-flight, timed arcs, setups that lift nothing, and piloting a depot with a
 * casting wand.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCItems;

import dorvovo.TestWorld;

class ArcaneMagnetTest {
    @BeforeAll
    static void start() {
        TestWorld.start("create");
    }

    /**
     * Places a magnet at pos facing east, sets its speed and returns its block entity. The cast
     * assumes that the placed block's entity is an ArcaneMagnet.Tile.
     */
    static ArcaneMagnet.Tile magnet(BlockPos pos, float speed) {
        var level = TestWorld.level();
        level.m_46597_(pos, ArcaneCreateContent.MAGNET.get().m_49966_().m_61124_(DirectionalKineticBlock.FACING, Direction.EAST));
        var tile = (ArcaneMagnet.Tile) level.m_7702_(pos);
        tile.setSpeed(speed);
        // Advances the clock to the next multiple of 10, so every test starts at the same phase of
        // a 10-tick cycle. At time 23 it advances (10 - 3) % 10 = 7 ticks, to 30. At time 30 the
        // outer % 10 turns 10 into 0, so the clock does not move.
        level.advanceTime((10 - level.m_46467_() % 10) % 10);
        return tile;
    }

    /**
     * Lists the moving entities in a box around the magnet's block, with 20 as its reach. The
     * structures in these tests start at most 9 blocks away.
     */
    static List<ArcaneMobileEntity> mobiles(BlockPos magnet) {
        return TestWorld.level().m_45976_(ArcaneMobileEntity.class, new AABB(magnet).m_82400_(20));
    }

    @Test
    void turningMagnetPullsTheCasingStructure() {
        var pos = new BlockPos(0, 64, 0);
        var tile = magnet(pos, 32);
        // The casing starts five blocks east, on the side the magnet faces. One magnet tick is
        // enough to lift it into a moving entity.
        TestWorld.level().m_46597_(pos.m_5484_(Direction.EAST, 5), ArcaneCreateContent.MAGNETIC_CASING.get().m_49966_());
        tile.tick();
        var mobile = mobiles(pos);
        assertEquals(1, mobile.size());
        // The entity records the magnet that pulled it, and the casing is its block at local (0,
        // 0, 0).
        assertEquals(pos, mobile.get(0).controller());
        assertTrue(mobile.get(0).travelling());
        assertTrue(mobile.get(0).getContraption().getBlocks().get(BlockPos.f_121853_).f_74676_().m_60713_(ArcaneCreateContent.MAGNETIC_CASING.get()));
        var entity = mobile.get(0);
        // The 200-tick cap ends the loop even if the flight never stops, so a failure shows in the
        // asserts instead of hanging.
        for (int t = 0; t < 200 && entity.travelling(); t++) entity.tickContraption();
        // From x 5.5 the casing is pulled to x 1.5, the block right beside the magnet, and it
        // stops there.
        assertEquals(new Vec3(1.5, 64, 0.5), entity.m_20182_());
        // The casing stands again where the flight ended and the structure is gone.
        assertTrue(TestWorld.level().m_8055_(pos.m_121945_(Direction.EAST)).m_60713_(ArcaneCreateContent.MAGNETIC_CASING.get()));
        assertTrue(TestWorld.level().m_46859_(pos.m_5484_(Direction.EAST, 5)));
        assertTrue(entity.m_213877_());
    }

    @Test
    void structureIsPlacedWhereItIsWhenTheMagnetStops() {
        var pos = new BlockPos(0, 64, 200);
        var tile = magnet(pos, 32);
        TestWorld.level().m_46597_(pos.m_5484_(Direction.EAST, 9), ArcaneCreateContent.MAGNETIC_CASING.get().m_49966_());
        tile.tick();
        var entity = mobiles(pos).get(0);
        // Twenty ticks of a flight that starts at x 9.5 leave the structure partway. Once the
        // speed is 0, a single tick ends the flight.
        for (int t = 0; t < 20; t++) entity.tickContraption();
        tile.setSpeed(0);
        entity.tickContraption();
        assertFalse(entity.travelling());
        // Landing strictly between x 2 and 9.5 shows that the structure both moved and stopped
        // short of the magnet.
        assertTrue(entity.m_20182_().f_82479_ > 2 && entity.m_20182_().f_82479_ < 9.5);
        // The casing is set down in the block that holds the entity's position at the moment it
        // stopped.
        assertTrue(TestWorld.level().m_8055_(BlockPos.m_274446_(entity.m_20182_())).m_60713_(ArcaneCreateContent.MAGNETIC_CASING.get()));
    }

    @Test
    void launchedStructureFliesForTheTimeOfItsArc() {
        var pos = new BlockPos(0, 64, 300);
        var tile = magnet(pos, 32);
        TestWorld.level().m_46597_(pos.m_5484_(Direction.EAST, 5), ArcaneCreateContent.MAGNETIC_CASING.get().m_49966_());
        tile.tick();
        var entity = mobiles(pos).get(0);
        Vec3 from = entity.m_20182_();
        // route replaces the magnet's path with a straight, level one that ends eight blocks east
        // of the start.
        entity.route(List.of(from, from.m_82520_(8, 0, 0)));
        int ticks = 0;
        // ticks counts the loop passes up to and including the one after which travelling turns
        // false.
        for (; ticks < 200 && entity.travelling(); ticks++) entity.tickContraption();
        // An 8-block level arc flies 15 ticks, half as long again with no aer to drain.
        assertEquals(23, ticks);
        assertEquals(from.m_82520_(8, 0, 0), entity.m_20182_());
    }

    @Test
    void stillPoweredBlockedOrDockedMagnetAssemblesNothing() {
        var level = TestWorld.level();
        var still = new BlockPos(0, 64, 40);
        level.m_46597_(still.m_5484_(Direction.EAST, 4), ArcaneCreateContent.MAGNETIC_CASING.get().m_49966_());
        // At speed 0, a casing four blocks away is not lifted.
        magnet(still, 0).tick();
        assertTrue(mobiles(still).isEmpty());

        var powered = new BlockPos(0, 64, 80);
        level.m_46597_(powered.m_5484_(Direction.EAST, 4), ArcaneCreateContent.MAGNETIC_CASING.get().m_49966_());
        // With this block below it, the magnet lifts nothing, even at speed 32.
        level.m_46597_(powered.m_7495_(), Blocks.f_50330_.m_49966_());
        magnet(powered, 32).tick();
        assertTrue(mobiles(powered).isEmpty());

        var blocked = new BlockPos(0, 64, 120);
        // A stone two blocks east stands between the magnet and the casing four blocks east.
        level.m_46597_(blocked.m_5484_(Direction.EAST, 2), Blocks.f_50069_.m_49966_());
        level.m_46597_(blocked.m_5484_(Direction.EAST, 4), ArcaneCreateContent.MAGNETIC_CASING.get().m_49966_());
        magnet(blocked, 32).tick();
        assertTrue(mobiles(blocked).isEmpty());

        var docked = new BlockPos(0, 64, 160);
        // A casing already beside the magnet, where the first test's flight ends, is not lifted.
        level.m_46597_(docked.m_5484_(Direction.EAST, 1), ArcaneCreateContent.MAGNETIC_CASING.get().m_49966_());
        magnet(docked, 32).tick();
        assertTrue(mobiles(docked).isEmpty());
    }

    @Test
    void wandOnTheDepotPilotsTheStructureUntilReleased() throws Exception {
        var level = TestWorld.level();
        var root = new BlockPos(0, 80, 900);
        level.m_46597_(root, ArcaneCreateContent.DEPOT.get().m_49966_());
        var mobile = ArcaneMobileEntity.assemble(level, root, true, null);
        var player = TestWorld.player();
        // The player stands five blocks north of the depot and holds a casting wand.
        player.m_7678_(0.5, 80, 895.5, 0, 0);
        var wand = new ItemStack(TCItems.CASTING_WAND.get());
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // Using the wand on the depot's top face at local (0, 0, 0) starts piloting. The wand's
        // tag keeps the depot's UUID under OmniFlyingDepot.
        assertTrue(mobile.handlePlayerInteraction(player, BlockPos.f_121853_, Direction.UP, InteractionHand.MAIN_HAND));
        assertEquals(mobile.m_20148_(), wand.m_41783_().m_128342_("OmniFlyingDepot"));
        assertTrue(mobile.travelling());

        player.m_6034_(5.5, 80, 895.5);
        // After the player steps five blocks east, one tick moves the depot one block east, from x
        // 0.5 to 1.5.
        mobile.tickContraption();
        assertEquals(new Vec3(1.5, 80, 900.5), mobile.m_20182_());

        // Once player.m_5810_() has run, the next tick ends the flight, sets the depot down at (1,
        // 80, 900) and removes the key from the wand.
        player.m_5810_();
        mobile.tickContraption();
        assertFalse(mobile.travelling());
        assertTrue(level.m_8055_(new BlockPos(1, 80, 900)).m_60713_(ArcaneCreateContent.DEPOT.get()));
        assertFalse(wand.m_41783_().m_128441_("OmniFlyingDepot"));
    }
}
