package dorvovo.compat.create.airship;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

class FlightGraphTest {
    static final ResourceLocation OVERWORLD = new ResourceLocation("minecraft", "overworld");
    final FlightGraph graph = new FlightGraph();
    // Station A and waypoint W on a line east, station B 24 blocks south of W.
    final FlightGraph.Node a = node(0, 0, Direction.EAST, true), w = node(24, 0, Direction.EAST, false), b = node(24, 24, Direction.SOUTH, true);
    final FlightGraph.Route aw = graph.connect(a.id(), w.id()), wb = graph.connect(w.id(), b.id());
    {
        // Straighten W to B so it leaves W southwards: a right-angle turn at W.
        graph.edit(wb.id(), "", 0, List.of(w.point().m_82520_(0, 0, 8), w.point().m_82520_(0, 0, 16)), false);
    }

    FlightGraph.Node node(int x, int z, Direction facing, boolean station) {
        var pos = new BlockPos(x, 64, z);
        var n = new FlightGraph.Node(UUID.randomUUID(), OVERWORLD, pos, pos, facing, station, "");
        graph.add(n);
        return n;
    }

    @Test
    void shipTurnsThroughJunctionBendAndDocks() {
        assertEquals(List.of(aw.id(), wb.id()), graph.shortestPath(a.id(), b.id(), UUID.randomUUID()));
        var bend = graph.bend(w.id(), aw.id(), wb.id(), true);
        assertFalse(bend.pivot());
        var ship = new FlightState(UUID.randomUUID(), OVERWORLD, a.point());
        ship.atNode = a.id(); ship.yaw = -90; ship.forward = true;
        boolean bent = false;
        for (int t = 0; t < 5000 && !b.id().equals(ship.atNode); t++) {
            FlightNavigation.tick(graph, ship, 0.5, 90);
            bent |= ship.transition != null && bend.id().equals(ship.activeBend);
            assertNotEquals(w.id(), ship.atNode);
            // A seam whose tangents disagree makes the ship stop to turn.
            if (t > 0 && ship.atNode == null) assertTrue(ship.speed > 0, "stopped at tick " + t);
        }
        assertTrue(bent);
        assertEquals(b.id(), ship.atNode);
        assertEquals("airship.docked", ship.message);
        assertTrue(ship.position.m_82557_(b.point()) < 1e-12);
        assertNull(graph.routeOwner(aw.id())); assertNull(graph.routeOwner(wb.id()));
        assertEquals(ship.id, graph.stationOwner(b.id()));
    }

    @Test
    void bendRulesRejectEditsWithoutChangingTheGraph() {
        var bend = graph.bend(w.id(), aw.id(), wb.id(), true);
        var departure = graph.bend(w.id(), aw.id(), wb.id(), false);
        assertTrue(graph.bend(w.id(), aw.id(), aw.id(), true).pivot());
        var before = graph.bends(); long revision = graph.revision();
        assertThrows(IllegalArgumentException.class, () -> graph.restoreBend(new FlightBend(UUID.randomUUID(), w.id(), aw.id(), wb.id(), true, bend.entry() + 1, bend.exit(), 3, false, "", 0, bend.curve())));
        // The reverse of a passing bend is the same bend.
        var duplicate = bend.reversed();
        assertThrows(IllegalArgumentException.class, () -> graph.restoreBend(new FlightBend(UUID.randomUUID(), w.id(), wb.id(), aw.id(), true, duplicate.entry(), duplicate.exit(), 3, false, "", 0, duplicate.curve())));
        assertThrows(IllegalArgumentException.class, () -> graph.editBend(departure.id(), "", 0, departure.curve().controls, 40, true, 1, departure.exit()));
        assertThrows(IllegalArgumentException.class, () -> graph.editBend(bend.id(), "", 0, List.of(w.point().m_82520_(0, 0, -60)), 40));
        graph.reserveRoute(aw.id(), UUID.randomUUID());
        assertThrows(IllegalStateException.class, () -> graph.editBend(bend.id(), "", 0, bend.curve().controls, 40));
        graph.release(graph.routeOwner(aw.id()));
        assertEquals(before, graph.bends()); assertEquals(revision, graph.revision());

        graph.editBend(bend.id(), "Corner", 3, bend.curve().controls, 40, true, 2, 4);
        var edited = graph.bend(w.id(), wb.id(), aw.id(), true);
        assertEquals(4, edited.entry()); assertEquals(2, edited.exit());
        assertTrue(edited.curve().start.m_82557_(graph.route(wb.id()).leaving(w.id()).position(4)) < 1e-12);
        assertTrue(edited.curve().end.m_82557_(graph.route(aw.id()).leaving(w.id()).position(2)) < 1e-12);
    }
}
