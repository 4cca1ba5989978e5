/*
 * Tests the airship flight graph and the airship blocks built on it. The first tests build
 * stations, a waypoint and routes directly in a FlightGraph: they check shortest paths, bends at
 * junctions, how a ship flies through a bend and docks, and the rule that rejected bend edits
 * leave the graph and its revision unchanged. The later tests drive real blocks in the shared test
 * world through the mod's network messages, in a fixed order: configure, assembly mode, place
 * hull, assemble, tick the server, align, then disassemble. They also cover piloting, and schedule
 * items whose stops, delays, time of day and cargo conditions step the ship's schedule index.
 */
package dorvovo.compat.create.airship;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.trains.schedule.Schedule;
import com.simibubi.create.content.trains.schedule.ScheduleEntry;
import com.simibubi.create.content.trains.schedule.ScheduleItem;
import com.simibubi.create.content.trains.schedule.condition.ItemThresholdCondition;
import com.simibubi.create.content.trains.schedule.condition.ScheduledDelay;
import com.simibubi.create.content.trains.schedule.condition.TimeOfDayCondition;
import com.simibubi.create.content.trains.schedule.destination.DestinationInstruction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;

import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.TCArcane;

import dorvovo.TestWorld;
import dorvovo.compat.create.ArcaneCreateContent;

class FlightGraphTest {
    @BeforeAll
    static void start() { TestWorld.start("create"); }

    static final ResourceLocation OVERWORLD = new ResourceLocation("minecraft", "overworld");
    /**
     * Instance fields initialise in order, so the graph must come before the nodes and routes that
     * use it; each test gets a new instance and a fresh graph.
     */
    final FlightGraph graph = new FlightGraph();
    // Station A and waypoint W on a line east, station B 24 blocks south of W.
    final FlightGraph.Node a = node(0, 0, Direction.EAST, true), w = node(24, 0, Direction.EAST, false), b = node(24, 24, Direction.SOUTH, true);
    /**
     * Routes are kept so their ids can be used in paths, bends and reservations below.
     */
    final FlightGraph.Route aw = graph.connect(a.id(), w.id()), wb = graph.connect(w.id(), b.id());
    {
        // Straighten W to B so it leaves W southwards: a right-angle turn at W.
        graph.edit(wb.id(), "", 0, List.of(w.point().m_82520_(0, 0, 8), w.point().m_82520_(0, 0, 16)), false);
    }

    FlightGraph.Node node(int x, int z, Direction facing, boolean station) {
        var pos = new BlockPos(x, 64, z);
        // Each node gets a random id, sits at y 64 and is added to the graph before it is
        // returned.
        var n = new FlightGraph.Node(UUID.randomUUID(), OVERWORLD, pos, pos, facing, station, "");
        graph.add(n);
        return n;
    }

    @Test
    void shipTurnsThroughJunctionBendAndDocks() {
        // The path from A to B runs through W: aw, then wb.
        assertEquals(List.of(aw.id(), wb.id()), graph.shortestPath(a.id(), b.id(), UUID.randomUUID()));
        // The passing bend at W from aw into wb is looked up, or made, and is a curve rather than
        // a pivot.
        var bend = graph.bend(w.id(), aw.id(), wb.id(), true);
        assertFalse(bend.pivot());
        var ship = new FlightState(UUID.randomUUID(), OVERWORLD, a.point());
        // The ship starts docked at A with yaw -90, moving forward.
        ship.atNode = a.id(); ship.yaw = -90; ship.forward = true;
        boolean bent = false;
        for (int t = 0; t < 5000 && !b.id().equals(ship.atNode); t++) {
            // Each tick moves the ship with arguments 0.5 and 90; the loop ends once it docks at B
            // or after 5000 ticks.
            FlightNavigation.tick(graph, ship, 0.5, 90);
            // Records whether the ship ever flew the transition of this bend.
            bent |= ship.transition != null && bend.id().equals(ship.activeBend);
            // W is not a station, so the ship never docks there.
            assertNotEquals(w.id(), ship.atNode);
            // A seam whose tangents disagree makes the ship stop to turn.
            if (t > 0 && ship.atNode == null) assertTrue(ship.speed > 0, "stopped at tick " + t);
        }
        assertTrue(bent);
        assertEquals(b.id(), ship.atNode);
        assertEquals("airship.docked", ship.message);
        // A squared distance under 1e-12 means within 1e-6 blocks of B.
        assertTrue(ship.position.m_82557_(b.point()) < 1e-12);
        // Arriving frees both route reservations, while the ship keeps B as its station.
        assertNull(graph.routeOwner(aw.id())); assertNull(graph.routeOwner(wb.id()));
        assertEquals(ship.id, graph.stationOwner(b.id()));
    }

    @Test
    void bendRulesRejectEditsWithoutChangingTheGraph() {
        var bend = graph.bend(w.id(), aw.id(), wb.id(), true);
        var departure = graph.bend(w.id(), aw.id(), wb.id(), false);
        // A bend that enters and leaves by the same route is a pivot.
        assertTrue(graph.bend(w.id(), aw.id(), aw.id(), true).pivot());
        // A snapshot taken here proves that every rejected call below leaves bends and revision
        // untouched.
        var before = graph.bends(); long revision = graph.revision();
        // A bend equal to the valid one but with its entry one larger is rejected.
        assertThrows(IllegalArgumentException.class, () -> graph.restoreBend(new FlightBend(UUID.randomUUID(), w.id(), aw.id(), wb.id(), true, bend.entry() + 1, bend.exit(), 3, false, "", 0, bend.curve())));
        // The reverse of a passing bend is the same bend.
        var duplicate = bend.reversed();
        // The reverse of the passing bend, restored under a new id, duplicates it and is rejected.
        assertThrows(IllegalArgumentException.class, () -> graph.restoreBend(new FlightBend(UUID.randomUUID(), w.id(), wb.id(), aw.id(), true, duplicate.entry(), duplicate.exit(), 3, false, "", 0, duplicate.curve())));
        // This edit of the departure bend (passing false) is rejected.
        assertThrows(IllegalArgumentException.class, () -> graph.editBend(departure.id(), "", 0, departure.curve().controls, 40, true, 1, departure.exit()));
        // A single control point 60 blocks north of W is rejected.
        assertThrows(IllegalArgumentException.class, () -> graph.editBend(bend.id(), "", 0, List.of(w.point().m_82520_(0, 0, -60)), 40));
        graph.reserveRoute(aw.id(), UUID.randomUUID());
        // While aw is reserved, even an unchanged edit of a bend on it throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> graph.editBend(bend.id(), "", 0, bend.curve().controls, 40));
        graph.release(graph.routeOwner(aw.id()));
        assertEquals(before, graph.bends()); assertEquals(revision, graph.revision());

        // A valid edit: named Corner, with entry 2 and exit 4.
        graph.editBend(bend.id(), "Corner", 3, bend.curve().controls, 40, true, 2, 4);
        // Looked up from wb into aw, the same bend comes back reversed, with entry and exit
        // swapped to 4 and 2.
        var edited = graph.bend(w.id(), wb.id(), aw.id(), true);
        assertEquals(4, edited.entry()); assertEquals(2, edited.exit());
        // The curve starts 4 along wb from W and ends 2 along aw from W, each within 1e-6.
        assertTrue(edited.curve().start.m_82557_(graph.route(wb.id()).leaving(w.id()).position(4)) < 1e-12);
        assertTrue(edited.curve().end.m_82557_(graph.route(aw.id()).leaving(w.id()).position(2)) < 1e-12);
    }

    @Test
    void stationAssemblesAShipThatJoinsTheLevelOnceTakesItsPilotAndIsPlacedBack() {
        ServerLevel level = TestWorld.level();
        var player = TestWorld.player();
        // Messages sent through the channel are handled as coming from this player.
        SimpleChannel.setClientSender(player);
        BlockPos station = new BlockPos(200, 64, 200), anchor = station.m_6630_(2);
        player.m_6034_(200.5, 65, 202.5);
        level.m_46597_(station, AirshipContent.STATION.get().m_49966_().m_61124_(AirshipBlocks.NodeBlock.FACING, Direction.EAST));
        // The player's requests go through the mod's network handler as sent from the station screen.
        var configure = new CompoundTag();
        // The station is configured with its anchor two blocks above it, facing east, and
        // confirmed.
        configure.m_128356_("Anchor", anchor.m_121878_()); configure.m_128405_("Facing", Direction.EAST.m_122411_()); configure.m_128379_("Confirm", true);
        AirshipNetwork.send(station, "configure", configure);
        // Assembly mode is turned on before the hull blocks are placed.
        AirshipNetwork.send(station, "assembly_mode", new CompoundTag());
        level.m_46597_(anchor, AirshipContent.CASING.get().m_49966_());
        level.m_46597_(anchor.m_121945_(Direction.EAST), AirshipContent.CONTROLS.get().m_49966_());
        AirshipNetwork.send(station, "assemble", new CompoundTag());
        var tile = (AirshipBlocks.NodeTile) level.m_7702_(station);
        FlightData data = FlightData.get(level.m_7654_());
        // After assembly the ship is recorded as docked at this station's node.
        FlightState ship = AirshipManager.docked(data, tile.nodeId);
        assertNotNull(ship);
        // One server tick brings the ship's entity into the level.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, level.m_7654_()));
        // The hull leaves the world; the ship joins the level once, at the station, with the casing at the anchor turned into its core.
        assertTrue(level.m_46859_(anchor) && level.m_46859_(anchor.m_121945_(Direction.EAST)));
        AirshipEntity entity = AirshipManager.entity(level.m_7654_(), ship.id);
        // There is exactly one airship entity in the whole level.
        assertEquals(List.of(entity), level.allEntities().stream().filter(AirshipEntity.class::isInstance).toList());
        assertTrue(entity.m_20182_().m_82557_(tile.node().point()) < 1e-12);
        // The casing at the anchor became the core, at the contraption's local origin.
        assertTrue(entity.getContraption().getBlocks().get(BlockPos.f_121853_).f_74676_().m_60713_(AirshipContent.CORE.get()));
        // A click on the controls takes the pilot.
        assertTrue(entity.handlePlayerInteraction(player, new BlockPos(1, 0, 0), Direction.UP, InteractionHand.MAIN_HAND));
        assertEquals(player.m_20148_(), entity.getControllingPlayer().orElseThrow());
        AirshipNetwork.send(station, "align", new CompoundTag());
        // Align starts a 20-tick count; up to 40 ticks are run until the ship reports aligned.
        assertEquals(20, ship.alignmentTicks);
        for (int t = 0; t < 40 && !ship.aligned; t++) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, level.m_7654_()));
        // Disassembled at the station, the hull stands again, the ship leaves and its controls let go.
        AirshipNetwork.send(station, "disassemble", new CompoundTag());
        // Both blocks stand in the world again, with the casing returned as the core.
        assertTrue(level.m_8055_(anchor).m_60713_(AirshipContent.CORE.get()) && level.m_8055_(anchor.m_121945_(Direction.EAST)).m_60713_(AirshipContent.CONTROLS.get()));
        assertTrue(entity.m_213877_());
        assertTrue(entity.getControllingPlayer().isEmpty());
    }

    /** A confirmed station at pos, configured by a player beside it, whose ship anchor stands two blocks above it. */
    static AirshipBlocks.NodeTile station(ServerPlayer player, BlockPos pos, Direction facing) {
        // The player stands centred on the block, one up and two blocks south of it.
        player.m_6034_(pos.m_123341_() + .5, pos.m_123342_() + 1, pos.m_123343_() + 2.5);
        TestWorld.level().m_46597_(pos, AirshipContent.STATION.get().m_49966_().m_61124_(AirshipBlocks.NodeBlock.FACING, facing));
        var configure = new CompoundTag();
        configure.m_128356_("Anchor", pos.m_6630_(2).m_121878_()); configure.m_128405_("Facing", facing.m_122411_()); configure.m_128379_("Confirm", true);
        AirshipNetwork.send(pos, "configure", configure);
        return (AirshipBlocks.NodeTile) TestWorld.level().m_7702_(pos);
    }

    @Test
    void hullPlacedBackAtASouthFacingStationStandsAsBeforeAndLeavesForAStopBehindIt() {
        ServerLevel level = TestWorld.level();
        var player = TestWorld.player();
        SimpleChannel.setClientSender(player);
        BlockPos alpha = new BlockPos(400, 64, 400), anchor = alpha.m_6630_(2), controls = anchor.m_121945_(Direction.SOUTH);
        // Bravo is made first, 40 blocks north of alpha; both face south, so Bravo lies behind
        // Alpha's facing.
        var b = station(player, alpha.m_7918_(0, 0, -40), Direction.SOUTH);
        var a = station(player, alpha, Direction.SOUTH);
        var connect = new CompoundTag();
        connect.m_128362_("From", a.nodeId); connect.m_128362_("To", b.nodeId);
        // Connects Alpha to Bravo with a route.
        AirshipNetwork.send(alpha, "connect", connect);
        AirshipNetwork.send(alpha, "assembly_mode", new CompoundTag());
        level.m_46597_(anchor, AirshipContent.CASING.get().m_49966_());
        level.m_46597_(controls, AirshipContent.CONTROLS.get().m_49966_());
        Runnable tick = () -> MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, level.m_7654_()));
        FlightData data = FlightData.get(level.m_7654_());
        AirshipNetwork.send(alpha, "assemble", new CompoundTag());
        FlightState ship = AirshipManager.docked(data, a.nodeId);
        tick.run();
        AirshipNetwork.send(alpha, "align", new CompoundTag());
        for (int t = 0; t < 40 && !ship.aligned; t++) tick.run();
        // Placed back without moving, the controls stand south of the core again, not turned half round.
        AirshipNetwork.send(alpha, "disassemble", new CompoundTag());
        // The controls are still south of the anchor after disassembly.
        assertTrue(level.m_8055_(controls).m_60713_(AirshipContent.CONTROLS.get()));
        // Assembled again, its nose points south, away from the route north to Bravo; held forward, it turns round and docks there.
        AirshipNetwork.send(alpha, "assemble", new CompoundTag());
        // The docked ship is looked up again after the second assembly.
        ship = AirshipManager.docked(data, a.nodeId);
        tick.run();
        AirshipEntity entity = AirshipManager.entity(level.m_7654_(), ship.id);
        BlockPos local = controls.m_121996_(anchor);
        assertTrue(entity.handlePlayerInteraction(player, local, Direction.UP, InteractionHand.MAIN_HAND));
        // Sends control with List.of(0) and one tick, up to 2000 times, until the ship docks at
        // Bravo.
        for (int t = 0; t < 2000 && !b.nodeId.equals(ship.atNode); t++) { entity.control(local, List.of(0), player); tick.run(); }
        // The docked node is read before the entity is retired for relocation and discarded, and
        // only then asserted.
        UUID docked = ship.atNode;
        AirshipManager.retireForRelocation(entity);
        entity.m_146870_();
        assertEquals(b.nodeId, docked);
    }

    /**
     * A destination instruction whose Text is the station filter; both "Dock*" and "Dock A" are
     * expected to match the dock named Dock A.
     */
    static DestinationInstruction stop(String filter) {
        var stop = new DestinationInstruction();
        stop.getData().m_128359_("Text", filter);
        return stop;
    }

    @Test
    void scheduleItemWithTwoStopsIsAcceptedWaitsItsDelayAndTimeComesBackAndThenWaitsForCargo() {
        ServerLevel level = TestWorld.level();
        var player = TestWorld.player();
        SimpleChannel.setClientSender(player);
        BlockPos station = new BlockPos(300, 64, 300), anchor = station.m_6630_(2), burner = anchor.m_121945_(Direction.WEST);
        player.m_6034_(300.5, 65, 302.5);
        level.m_46597_(station, AirshipContent.STATION.get().m_49966_().m_61124_(AirshipBlocks.NodeBlock.FACING, Direction.EAST));
        var configure = new CompoundTag();
        configure.m_128356_("Anchor", anchor.m_121878_()); configure.m_128405_("Facing", Direction.EAST.m_122411_()); configure.m_128379_("Confirm", true);
        configure.m_128359_("Name", "Dock A");
        AirshipNetwork.send(station, "configure", configure);
        AirshipNetwork.send(station, "assembly_mode", new CompoundTag());
        level.m_46597_(anchor, AirshipContent.CASING.get().m_49966_());
        level.m_46597_(anchor.m_121945_(Direction.EAST), AirshipContent.CONTROLS.get().m_49966_());
        // The burner sits west of the anchor; its local offset is where the schedule is handed
        // over.
        level.m_46597_(burner, ArcaneCreateContent.BURNER.get().m_49966_().m_61124_(BlazeBurnerBlock.HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.SMOULDERING));
        // A pedestal on the hull is the ship's cargo hold; it carries a redstone torch.
        level.m_46597_(anchor.m_121945_(Direction.NORTH), TCArcane.ARCANE_PEDESTAL.get().m_49966_());
        ((ArcanePedestalBlockEntity) level.m_7702_(anchor.m_121945_(Direction.NORTH))).m_6836_(0, new ItemStack(Items.f_41978_));
        AirshipNetwork.send(station, "assemble", new CompoundTag());
        FlightData data = FlightData.get(level.m_7654_());
        FlightState ship = AirshipManager.docked(data, ((AirshipBlocks.NodeTile) level.m_7702_(station)).nodeId);
        Runnable tick = () -> MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, level.m_7654_()));
        tick.run();
        AirshipEntity entity = AirshipManager.entity(level.m_7654_(), ship.id);

        // Both stops are this dock: wait 5 ticks at the first, until two hours on at the second.
        Schedule schedule = new Schedule();
        for (int i = 0; i < 2; i++) schedule.entries.add(new ScheduleEntry());
        schedule.entries.get(0).instruction = stop("Dock*");
        schedule.entries.get(1).instruction = stop("Dock A");
        var delay = new ScheduledDelay();
        delay.getData().m_128405_("Value", 5);
        var time = new TimeOfDayCondition();
        // The hour is the day time in thousands plus 8, wrapped at 24: at day time 6000, (6 + 8) %
        // 24 = 14.
        time.getData().m_128405_("Hour", (int) (level.m_46467_() % 24000 / 1000 + 8) % 24);
        schedule.entries.get(0).conditions.add(List.of(delay));
        schedule.entries.get(1).conditions.add(List.of(time));
        ItemStack item = new ItemStack(AirshipContent.SCHEDULE.get());
        item.m_41784_().m_128365_("Schedule", schedule.write());
        player.m_21008_(InteractionHand.MAIN_HAND, item);
        BlockPos local = burner.m_121996_(anchor);
        assertTrue(entity.handlePlayerInteraction(player, local, Direction.UP, InteractionHand.MAIN_HAND));
        // The schedule item has left the hand, and the ship now runs automatically.
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        assertTrue(ship.automatic);
        // A column's condition is done on its fifth tick; the ship moves on at the next.
        for (int t = 0; t < 5; t++) tick.run();
        assertEquals(0, ship.scheduleIndex);
        tick.run();
        assertEquals(1, ship.scheduleIndex);
        tick.run();
        // After 1000 ticks the second stop still waits at index 1.
        level.advanceTime(1000);
        tick.run();
        tick.run();
        assertEquals(1, ship.scheduleIndex);
        // Another 1000 ticks meet the time condition, and the index reaches 2.
        level.advanceTime(1000);
        tick.run();
        tick.run();
        assertEquals(2, ship.scheduleIndex);

        // Taken back out with an empty hand while sneaking, the schedule keeps both stops and where it was.
        player.m_20260_(true);
        assertTrue(entity.handlePlayerInteraction(player, local, Direction.UP, InteractionHand.MAIN_HAND));
        Schedule back = ScheduleItem.getSchedule(player.m_21120_(InteractionHand.MAIN_HAND));
        // The returned schedule keeps progress 2 along with both stops and their conditions.
        assertEquals(2, back.savedProgress);
        assertEquals(List.of("Dock*", "Dock A"), back.entries.stream().map(e -> ((DestinationInstruction) e.instruction).getFilter()).toList());
        assertEquals(5, ((ScheduledDelay) back.entries.get(0).conditions.get(0).get(0)).totalWaitTicks());
        assertInstanceOf(TimeOfDayCondition.class, back.entries.get(1).conditions.get(0).get(0));

        // A new schedule waits here for any redstone in the hold: the torch alone does not do.
        Schedule cargo = new Schedule();
        // A single-stop schedule that does not cycle, waiting for this item in the hold.
        cargo.cyclic = false;
        cargo.entries.add(new ScheduleEntry());
        cargo.entries.get(0).instruction = stop("Dock A");
        var redstone = new ItemThresholdCondition();
        redstone.setItem(0, new ItemStack(Items.f_42451_));
        cargo.entries.get(0).conditions.add(List.of(redstone));
        item = new ItemStack(AirshipContent.SCHEDULE.get());
        item.m_41784_().m_128365_("Schedule", cargo.write());
        player.m_21008_(InteractionHand.MAIN_HAND, item);
        assertTrue(entity.handlePlayerInteraction(player, local, Direction.UP, InteractionHand.MAIN_HAND));
        for (int t = 0; t < 5; t++) tick.run();
        // With only the torch on board the condition stays unmet for five ticks.
        assertEquals(0, ship.scheduleIndex);
        // Loaded with redstone, the condition is done at once and the ship moves on at the next tick.
        entity.getContraption().getStorage().getAllItems().setStackInSlot(0, new ItemStack(Items.f_42451_));
        tick.run();
        tick.run();
        // Two ticks later the ship has moved to index 1.
        assertEquals(1, ship.scheduleIndex);
        // The ship is retired for relocation and its entity discarded at the end, as in the
        // south-facing test.
        AirshipManager.retireForRelocation(entity);
        entity.m_146870_();
    }
}
