/*
 * Checks the floating depot. A player holding depot items selects an input depot with a sneaking
 * use and places a linked output with a normal use. The input tile then ticks through the HOME,
 * OUTBOUND, WAITING and RETURNING phases, carrying its held stack to the output and coming back.
 * Builder is a real ServerPlayer added to the level, and useOn sets its sneak state per call.
 * Further tests cover placement range, the launch threshold, the CREATE gate, losing the partner,
 * and a depot carried on an assembled ArcaneMobileEntity.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorvovo.RevivalFeatures;
import dorvovo.TestWorld;

class FloatingDepotTest {
    /**
     * Stored by start so Builder can hand it to the ServerPlayer constructor.
     */
    static MinecraftServer server;

    @BeforeAll
    static void start() { server = TestWorld.start("create"); }

    /**
     * m_6144_ returns the sneaking flag, so useOn chooses sneak or normal use by setting a field.
     */
    static final class Builder extends ServerPlayer {
        boolean sneaking;
        Builder() { super(server, TestWorld.level(), new GameProfile(UUID.randomUUID(), "builder")); TestWorld.level().m_7967_(this); }
        @Override public boolean m_6144_() { return sneaking; }
    }

    /**
     * onItemUseFirst always runs first, with a hit on the top face of pos. A sneaking use returns
     * its result alone; otherwise the item's m_6225_ also runs and its result is returned.
     */
    static InteractionResult useOn(Builder player, BlockPos pos, boolean sneak) {
        player.sneaking = sneak;
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        UseOnContext use = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        InteractionResult first = stack.m_41720_().onItemUseFirst(stack, use);
        return sneak ? first : stack.m_41720_().m_6225_(use);
    }

    /** An input depot at pos, selected with the held depot item, and the output placed on the block below target. */
    static FloatingDepot.Tile[] pair(Builder player, BlockPos input, BlockPos target) {
        // The output is placed by using the item on the block below target, so an f_50069_ block
        // is set there first and the new depot lands at target.
        TestWorld.level().m_46597_(input, ArcaneCreateContent.DEPOT.get().m_49966_());
        TestWorld.level().m_46597_(target.m_7495_(), Blocks.f_50069_.m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ArcaneCreateContent.DEPOT.get().m_5456_(), 4));
        // The sneaking use stores the selection on the held stack, and the normal use then places
        // the linked output.
        useOn(player, input, true);
        useOn(player, target.m_7495_(), false);
        // Index 0 is the input tile and index 1 the output.
        return new FloatingDepot.Tile[] {(FloatingDepot.Tile) TestWorld.level().m_7702_(input), (FloatingDepot.Tile) TestWorld.level().m_7702_(target)};
    }

    static void load(FloatingDepot.Tile depot, int count) {
        depot.getBehaviour(DepotBehaviour.TYPE).setCenteredHeldItem(new TransportedItemStack(new ItemStack(Items.f_42451_, count)));
    }

    /**
     * Returns the 1-based tick count at which phase is first seen, or -1 after 200 ticks. The
     * phase is checked after each tick, so a change on the first tick returns 1.
     */
    static int tickUntil(FloatingDepot.Tile input, int phase) {
        for (int i = 1; i <= 200; i++) {
            input.tick();
            if (input.phase() == phase) return i;
        }
        return -1;
    }

    @Test
    void linkedPairCarriesTheStackAndReturns() {
        Builder player = new Builder();
        FloatingDepot.Tile[] depots = pair(player, new BlockPos(0, 64, 0), new BlockPos(4, 64, 0));
        assertEquals(new BlockPos(4, 64, 0), depots[0].peer());
        assertTrue(depots[1].output());
        load(depots[0], 5);
        // A loaded input launches on the next tick, moving all 5 items from its held slot into
        // cargo.
        assertEquals(1, tickUntil(depots[0], FloatingDepot.Tile.OUTBOUND));
        assertEquals(5, depots[0].cargo().m_41613_());
        assertTrue(depots[0].getHeldItem().m_41619_());
        // The trip takes more than 16 ticks, and on arrival the output holds all 5 items.
        assertTrue(tickUntil(depots[0], FloatingDepot.Tile.WAITING) > 16);
        assertEquals(5, depots[1].getHeldItem().m_41613_());
        // While the output still holds the delivery, the input stays WAITING.
        depots[0].tick();
        assertEquals(FloatingDepot.Tile.WAITING, depots[0].phase());
        // The player takes the delivery off the output's top face.
        BlockPos output = new BlockPos(4, 64, 0);
        assertEquals(InteractionResult.m_19078_(false), ArcaneCreateContent.DEPOT.get().m_6227_(TestWorld.level().m_8055_(output), TestWorld.level(), output, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(output), Direction.UP, output, false)));
        assertTrue(depots[1].getHeldItem().m_41619_());
        assertEquals(5, player.m_150109_().f_35974_.stream().filter(stack -> stack.m_41720_() == Items.f_42451_).mapToInt(ItemStack::m_41613_).sum());
        // Once the output is empty the return starts on the next tick and again takes more than 16
        // ticks.
        assertEquals(1, tickUntil(depots[0], FloatingDepot.Tile.RETURNING));
        assertTrue(tickUntil(depots[0], FloatingDepot.Tile.HOME) > 16);
    }

    @Test
    void outOfRangePlacementIsRefusedAndKeepsTheSelection() {
        Builder player = new Builder();
        BlockPos input = new BlockPos(20, 64, 0);
        TestWorld.level().m_46597_(input, ArcaneCreateContent.DEPOT.get().m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ArcaneCreateContent.DEPOT.get().m_5456_(), 4));
        // With the input at x = 20, using the item on (29, 63, 0) would put the output 9 blocks
        // away. That is refused: the result is FAIL, nothing appears at y 64, and the InputDepot
        // tag stays on the held stack. A retry 8 blocks away at x = 28 then succeeds.
        useOn(player, input, true);
        assertEquals(InteractionResult.FAIL, useOn(player, new BlockPos(29, 63, 0), false));
        assertTrue(TestWorld.level().m_8055_(new BlockPos(29, 64, 0)).m_60795_());
        assertTrue(player.m_21205_().m_41783_().m_128441_("InputDepot"));
        assertEquals(InteractionResult.m_19078_(false), useOn(player, new BlockPos(28, 63, 0), false));
        assertEquals(new BlockPos(28, 64, 0), ((FloatingDepot.Tile) TestWorld.level().m_7702_(input)).peer());
    }

    @Test
    void launchWaitsForThresholdAndFeatureAndReturnsCargoWhenPartnerIsLost() {
        Builder player = new Builder();
        FloatingDepot.Tile[] depots = pair(player, new BlockPos(40, 64, 0), new BlockPos(40, 64, 3));
        load(depots[0], 5);
        // A threshold of 8 keeps 5 items at HOME. A threshold of 0 still keeps them home while
        // CREATE is off, and launches them once it is back on.
        depots[0].getBehaviour(ScrollValueBehaviour.TYPE).setValue(8);
        depots[0].tick();
        assertEquals(FloatingDepot.Tile.HOME, depots[0].phase());
        depots[0].getBehaviour(ScrollValueBehaviour.TYPE).setValue(0);
        RevivalFeatures.Group.CREATE.option().set(false);
        try {
            depots[0].tick();
            assertEquals(FloatingDepot.Tile.HOME, depots[0].phase());
        } finally {
            RevivalFeatures.Group.CREATE.option().set(true);
        }
        depots[0].tick();
        assertEquals(FloatingDepot.Tile.OUTBOUND, depots[0].phase());
        // Replacing the output with f_50016_ loses the partner. The next tick clears peer and puts
        // the 5 cargo items back on the input.
        TestWorld.level().m_46597_(new BlockPos(40, 64, 3), Blocks.f_50016_.m_49966_());
        depots[0].tick();
        assertNull(depots[0].peer());
        assertEquals(5, depots[0].getHeldItem().m_41613_());
    }

    @Test
    void depotCarriedOnAStructureSwapsStacksWithTheClickerAndKeepsItsOwnWhenPlacedBack() throws Exception {
        Builder player = new Builder();
        BlockPos root = new BlockPos(60, 64, 0);
        TestWorld.level().m_46597_(root, ArcaneCreateContent.DEPOT.get().m_49966_());
        load((FloatingDepot.Tile) TestWorld.level().m_7702_(root), 5);
        // The depot at root, holding 5 items, is assembled into a mobile structure. Clicking it
        // with 2 f_41978_ swaps the stacks, and after disassembly the placed depot holds the 2 it
        // was given.
        ArcaneMobileEntity mobile = ArcaneMobileEntity.assemble(TestWorld.level(), root, true, null);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41978_, 2));
        assertTrue(mobile.handlePlayerInteraction(player, BlockPos.f_121853_, Direction.UP, InteractionHand.MAIN_HAND));
        assertEquals(5, player.m_21205_().m_41613_());
        assertEquals(Items.f_42451_, player.m_21205_().m_41720_());
        mobile.disassemble();
        ItemStack placed = ((FloatingDepot.Tile) TestWorld.level().m_7702_(root)).getHeldItem();
        assertEquals(Items.f_41978_, placed.m_41720_());
        assertEquals(2, placed.m_41613_());
    }
}
