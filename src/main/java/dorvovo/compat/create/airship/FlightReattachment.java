/*
 * Works out how a ship that has left the route graph can get back onto it, and sets up the return
 * trip. `detach` clears every route-related field of a `FlightState` and releases its graph
 * reservations. `nearest` and `begin` both project the ship's position onto each route in its
 * dimension with `nearestDistance`, and use the ship's heading to decide which end of the route
 * counts as the start. `begin` also builds a short connecting curve, reserves the route and stores
 * the transition in the state. `invalid` reports state that points at nodes or routes the graph no
 * longer holds.
 */
package dorvovo.compat.create.airship;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public final class FlightReattachment {
    /**
     * `from` is the route end the ship would leave from, given its heading, and `distance` is
     * measured along the route from that end.
     */
    public record Entry(FlightGraph.Route route, UUID from, double distance, Vec3 point) {}

    /**
     * A transition in progress counts as attached, even with no node or route set.
     */
    public static boolean detached(FlightState state) {
        return state.atNode == null && state.route == null && state.transition == null;
    }

    /**
     * Releases the graph's reservations held under `state.id`, then clears navigation, transition
     * and input flags; position, orientation, dimension, fuel and schedule data are left as they
     * were.
     */
    public static void detach(FlightGraph graph, FlightState state, String message) {
        graph.release(state.id);
        state.plannedExit = state.selectedExit = state.fromNode = state.route = state.atNode = state.transitionToNode = state.transitionToRoute = state.transitionFromRoute = state.choiceNode = state.incomingRoute = state.portalExitNode = null;
        state.transition = null;
        state.transitionEndDistance = state.transitionDistance = 0;
        state.alignmentTicks = 0;
        state.rejoinAutomatic = state.rejoining = state.selectionLocked = state.aligned = state.reverseTravel = state.dockSelected = state.awaitingThrottleRelease = false;
        state.previousChoice = 0;
        state.speed = 0;
        state.paused = false;
        state.automatic = false;
        state.message = message;
        state.activeBend = null;
        state.pivotPass = false;
        state.rotateAtJoin = false;
        state.motionDirection = null;
        state.dockDistanceTotal = 0;
        state.rejoinRetryTicks = 0;
    }

    /**
     * Returns null when no route starts at a node in the ship's dimension.
     */
    public static Entry nearest(FlightGraph graph, FlightState state) {
        Entry best = null;
        double bestSquared = Double.POSITIVE_INFINITY;
        for (FlightGraph.Route route : graph.routes()) {
            FlightGraph.Node from = graph.node(route.from());
            if (from == null || !state.dimension.equals(from.dimension()))
                continue;
            var curve = route.curve();
            double distance = nearestDistance(curve, state.position);
            var point = curve.position(distance);
            double squared = point.m_82557_(state.position);
            // Points within 1.0E-8 squared distance count as a tie, and a tie is not taken over by
            // a route with a higher sequence, so the result does not depend on iteration order.
            if (squared > bestSquared + 1.0E-8
                    || (Math.abs(squared - bestSquared) <= 1.0E-8 && best != null
                            && route.sequence() > best.route.sequence()))
                continue;
            bestSquared = squared;
            // If the heading points against the tangent, the far end becomes the start: on a route
            // of length 100 with the nearest point at 30, the entry is `to` at distance 70.
            boolean reverse = FlightNavigation.forward(state.yaw).m_82526_(curve.tangent(distance)) < 0;
            best = new Entry(route, reverse ? route.to() : route.from(),
                    reverse ? curve.length() - distance : distance, point);
        }
        return best;
    }

    /**
     * Samples 1025 evenly spaced points, then narrows the result with a 32-step ternary search
     * within one step either side of the best sample. This assumes the distance is single-dimpled
     * inside that bracket. A zero-length curve gives step 0 and returns 0.
     */
    public static double nearestDistance(FlightCurve curve, Vec3 point) {
        double step = curve.length() / 1024.0;
        double bestDistance = 0, bestSquared = Double.POSITIVE_INFINITY;
        for (int i = 0; i <= 1024; i++) {
            double distance = i * step;
            double squared = curve.position(distance).m_82557_(point);
            if (squared < bestSquared) {
                bestSquared = squared;
                bestDistance = distance;
            }
        }
        double low = Math.max(0, bestDistance - step), high = Math.min(curve.length(), bestDistance + step);
        for (int i = 0; i < 32; i++) {
            double one = low + (high - low) / 3.0, two = high - (high - low) / 3.0;
            // Each round keeps two thirds of the interval, so after 32 rounds about (2/3)^32,
            // roughly 2.3e-6, of the bracket is left.
            if (curve.position(one).m_82557_(point) < curve.position(two).m_82557_(point))
                high = two;
            else
                low = one;
        }
        return (low + high) / 2.0;
    }

    /**
     * Tries turning radii of 1, 0.8, 0.64 and so on, down to 0.8^23 (about 0.006) of the default
     * radius. On total failure, `state.message` holds the reason from the smallest radius.
     */
    public static boolean begin(FlightGraph graph, FlightState state, boolean automatic) {
        for (int attempt = 0; attempt < 24; attempt++)
            if (begin(graph, state, automatic, Math.pow(0.8, attempt)))
                return true;
        return false;
    }

    private static boolean begin(FlightGraph graph, FlightState state, boolean automatic,
            double radiusScale) {
        ArrayList<Entry> nearby = new ArrayList<>();
        var forward = FlightNavigation.forward(state.yaw);
        for (FlightGraph.Route route : graph.routes()) {
            FlightGraph.Node from = graph.node(route.from());
            if (from == null || !state.dimension.equals(from.dimension()))
                continue;
            double distance = nearestDistance(route.curve(), state.position);
            var point = route.curve().position(distance);
            // Only routes whose nearest point lies within 40 blocks of the ship are candidates.
            if (point.m_82554_(state.position) > 40)
                continue;
            boolean reverse = forward.m_82526_(route.curve().tangent(distance)) < 0;
            nearby.add(new Entry(route, reverse ? route.to() : route.from(),
                    reverse ? route.curve().length() - distance : distance, point));
        }
        // Closest first, with route sequence breaking ties; only the first eight are tried.
        nearby.sort(Comparator.comparingDouble((Entry entry) -> entry.point.m_82557_(state.position))
                .thenComparingInt(entry -> entry.route.sequence()));
        Entry bestEntry = null;
        FlightCurve bestCurve = null;
        boolean occupied = false;
        for (Entry near : nearby.stream().limit(8).toList()) {
            FlightGraph.Node destination = graph.node(near.route.other(near.from));
            // `&&` binds tighter than `||`: the candidate is skipped if the route, or the station
            // at the far end, is held by another ship. `occupied` makes the failure message ask
            // the ship to wait rather than report no curve.
            if (graph.routeOwner(near.route.id()) != null
                    && !state.id.equals(graph.routeOwner(near.route.id())) || graph.stationOwner(destination.id()) != null
                    && !state.id.equals(graph.stationOwner(destination.id()))) {
                occupied = true;
                continue;
            }
            FlightCurve curve = near.route.leaving(near.from);
            double radius = FlightManeuver.defaultRadius() * radiusScale;
            // Join points are tried ahead of the projected point first, then behind it, each
            // clamped to the curve.
            for (double offset : new double[] {0, 3, 6, 9, 12, 18, 24, 30, -3, -6, -12}) {
                double distance = Math.max(0, Math.min(curve.length(), near.distance + offset));
                var point = curve.position(distance);
                // The last argument is 40 until some curve is found, then that curve's length.
                // Each non-null candidate replaces the previous best.
                FlightCurve candidate = FlightManeuver.compact(state.position, forward, point, curve.tangent(distance),
                        radius, bestCurve == null ? 40 : bestCurve.length());
                if (candidate != null) {
                    bestCurve = candidate;
                    bestEntry = new Entry(near.route, near.from, distance, point);
                }
                // A connecting curve of 20 or less is accepted at once, ending both loops.
                if (bestCurve != null && bestCurve.length() <= 20)
                    break;
            }
            if (bestCurve != null && bestCurve.length() <= 20)
                break;
        }
        if (bestEntry == null) {
            state.message = occupied ? "airship.wait.signal"
                    : nearby.isEmpty() ? "airship.rejoin.no_route" : "airship.rejoin.no_curve";
            return false;
        }
        // Reservation happens only after a curve is found, so a failed search holds nothing.
        if (!FlightNavigation.reserve(graph, state, bestEntry.route, bestEntry.from)) {
            state.message = "airship.wait.signal";
            return false;
        }
        state.transition = new FlightPath(List.of(bestCurve));
        state.motionDirection = forward;
        state.transitionDistance = 0;
        // The transition ends at `bestEntry.distance` along the route, measured from
        // `transitionToNode`, the end the ship leaves from.
        state.transitionEndDistance = bestEntry.distance;
        state.transitionToRoute = bestEntry.route.id();
        state.transitionToNode = bestEntry.from;
        state.transitionFromRoute = null;
        state.selectionLocked = true;
        state.rejoining = true;
        state.rejoinAutomatic = automatic;
        state.reverseTravel = false;
        state.message = "airship.rejoin.returning";
        return true;
    }

    /**
     * Null ids are ignored; any non-null id missing from the graph makes the state invalid.
     */
    public static boolean invalid(FlightGraph graph, FlightState state) {
        if (state.atNode != null && graph.node(state.atNode) == null)
            return true;
        for (UUID id : new UUID[] {state.route, state.transitionFromRoute,
                state.transitionToRoute})
            if (id != null && graph.route(id) == null)
                return true;
        return false;
    }

    private FlightReattachment() {}
}
