/*
 * Moves an airship through a graph of nodes and routes one tick at a time by reading and rewriting
 * a shared FlightState, and keeps no state of its own. Callers feed key input through clearInput
 * and manualInput and then call tick once per tick. tick passes the flight through an ordered
 * series of cases: the mode gesture, free flight, detach and rejoin, turning in place, departing
 * from a node, following a transition curve, and running along a route toward its junction. The
 * flight gets onto a route and its far node only after reserve succeeds, and finishTransition or
 * the junction hand-off releases those reservations again. plannedSpeed, step and advanceSeam keep
 * the turn per tick inside the budget and carry leftover distance across seams.
 */
package dorvovo.compat.create.airship;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.DoubleFunction;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static methods; the private constructor below stops instances from being made.
 */
public final class FlightNavigation {
    private FlightNavigation() {
    }

    public static final double ACCELERATION = 0.001875;
    public static final double JUNCTION_RADIUS = 6.0;

    /**
     * Resets every held key, the mode-gesture counter and the latch, so that a lost input source
     * cannot leave a key stuck down or half a gesture counted.
     */
    public static void clearInput(FlightState flight) {
        flight.downHeld = false;
        flight.rightHeld = false;
        flight.leftHeld = false;
        flight.dockHeld = false;
        flight.reverse = false;
        flight.forward = false;
        flight.modeGestureTicks = 0;
        flight.previousChoice = 0;
        flight.modeGestureLatched = false;
    }

    /**
     * Once a stop has set awaitingThrottleRelease, throttle presses are ignored until both forward
     * and reverse have been released in the same call. Only then can a new press move the flight
     * again. The dock key is passed through with no such gate.
     */
    public static void manualInput(FlightState flight, boolean forward, boolean reverse, boolean dock) {
        if (!forward && !reverse) {
            flight.awaitingThrottleRelease = false;
        }
        flight.forward = forward && !flight.awaitingThrottleRelease;
        flight.reverse = reverse && !flight.awaitingThrottleRelease;
        flight.dockHeld = dock;
    }

    /**
     * Moves speed toward target by at most one acceleration step and never overshoots it. For
     * example, speed 0.5, acceleration 0.01 and target 0.3 give max(0.3, 0.49) = 0.49.
     */
    private static double approach(FlightState flight, double target) {
        return flight.speed < target
                ? Math.min(target, flight.speed + flight.acceleration)
                : Math.max(target, flight.speed - flight.acceleration);
    }

    /**
     * Returns a horizontal unit vector for a yaw in degrees. Yaw 0 gives (0, 0, 1) and yaw 90
     * gives roughly (-1, 0, 0).
     */
    public static Vec3 forward(float yaw) {
        double r = Math.toRadians(yaw);
        return new Vec3(-Math.sin(r), 0.0, Math.cos(r));
    }

    /**
     * Points yaw along direction by using atan2(-x, z), which inverts forward(). Pitch is always
     * reset to zero, even when direction is too short to give a heading and yaw is left unchanged.
     */
    public static void face(FlightState flight, Vec3 direction) {
        if (direction.m_165925_() > 1.0E-9) {
            flight.yaw += (float) Mth.m_14175_(Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_)) - flight.yaw);
        }
        flight.pitch = 0.0f;
    }

    /**
     * Turns motionDirection toward tangent by at most step radians and faces the ship along the
     * result. It returns false, and zeroes speed, while more than one step of error is left, so
     * callers can keep the ship still until the turn is done. A near-zero tangent counts as
     * already aligned.
     */
    private static boolean orient(FlightState flight, Vec3 tangent, double step) {
        if (tangent.m_82556_() < 1.0E-10) {
            return true;
        }
        if (flight.motionDirection == null) {
            flight.motionDirection = forward(flight.yaw);
        }
        double error = FlightSteering.angle(flight.motionDirection, tangent);
        if (error > 1.0E-6) {
            flight.aligned = false;
        }
        flight.motionDirection = FlightSteering.rotate(flight.motionDirection, tangent, step);
        face(flight, flight.motionDirection);
        // The small slack lets a final turn of exactly one step count as done in this tick.
        if (error > step + 1.0E-8) {
            flight.speed = 0.0;
            return false;
        }
        return true;
    }

    /**
     * Advances along a tangent field by up to distance and returns how far it got, which also
     * becomes flight.speed. If the heading is off by more than 1e-5 rad, this tick is spent
     * turning in place and moves nothing. How far FlightSteering.advance goes within maxTurn
     * decides the distance.
     */
    private static double step(FlightState flight, DoubleFunction<Vec3> tangent, double position, double distance, double maxTurn) {
        Vec3 target = tangent.apply(position);
        if (flight.motionDirection == null) {
            flight.motionDirection = forward(flight.yaw);
        }
        double initial = FlightSteering.angle(flight.motionDirection, target);
        if (initial > 1.0E-5) {
            orient(flight, target, maxTurn);
            flight.speed = 0.0;
            return 0.0;
        }
        // After the move the heading snaps to the tangent at the new position, so the next call
        // starts aligned unless the path bends sharply.
        double distanceMoved = FlightSteering.advance(tangent, position, distance, maxTurn);
        flight.motionDirection = tangent.apply(position + distanceMoved);
        face(flight, flight.motionDirection);
        flight.speed = distanceMoved;
        return distanceMoved;
    }

    /**
     * Finds the node the flight is heading for. At a node that is the node itself. During a
     * transition it is the far end of the route the transition leads onto, seen from
     * transitionToNode. On a route it is the far end from fromNode. It returns null when any of
     * these ids fails to resolve.
     */
    public static UUID approaching(FlightGraph graph, FlightState flight) {
        if (flight.atNode != null) {
            return flight.atNode;
        }
        // A transition has no route of its own, so the target comes from the route it will join.
        if (flight.transition != null) {
            FlightGraph.Route outgoing = graph.route(flight.transitionToRoute);
            return outgoing == null || flight.transitionToNode == null ? null : outgoing.other(flight.transitionToNode);
        }
        FlightGraph.Route route = graph.route(flight.route);
        return route == null || flight.fromNode == null ? null : route.other(flight.fromNode);
    }

    /**
     * The candidate exits are every route leaving the approached node, with no filter. They are
     * empty when no node is being approached.
     */
    public static List<FlightGraph.Route> choices(FlightGraph graph, FlightState flight) {
        UUID node = approaching(graph, flight);
        return node == null ? List.of() : graph.exits(node, null);
    }

    /**
     * Tells whether the requested route may still be chosen as the next exit. It must touch the
     * approached node. At a node any such route may be chosen. On the way in, a bend from the
     * incoming route must still be ahead. For example, a route of length 40 with a bend entry of 5
     * stays selectable only while the position is at or below 35.
     */
    public static boolean choiceAvailable(FlightGraph graph, FlightState flight, UUID requested) {
        UUID node = approaching(graph, flight);
        if (node == null) {
            return false;
        }
        FlightGraph.Route outgoing = graph.route(requested);
        if (outgoing == null || (!outgoing.from().equals(node) && !outgoing.to().equals(node))) {
            return false;
        }
        // At a node the flight can pivot onto any touching route, so the bend geometry does not
        // matter.
        if (flight.atNode != null) {
            return true;
        }
        UUID incomingId = flight.transition != null ? flight.transitionToRoute : flight.route;
        FlightGraph.Route incoming = graph.route(incomingId);
        if (incoming == null) {
            return false;
        }
        FlightBend bend = graph.bend(node, incomingId, requested, true);
        double position = flight.transition != null ? flight.transitionEndDistance : flight.distance;
        // A missing or pivot bend needs no run-up, so the exit stays available up to the end of
        // the route.
        return bend == null || bend.pivot()
                || position <= incoming.curve().length() - bend.entry() + 1.0E-6;
    }

    /**
     * A node can be entered and stopped at if it is a station, a portal, or a dead end with
     * exactly one exit. A null node, such as when nothing is being approached, is never enterable.
     */
    public static boolean canEnter(FlightGraph graph, FlightGraph.Node node) {
        return node != null && (node.station() || graph.portal(node.id()) || graph.exits(node.id(), null).size() == 1);
    }

    /**
     * Docking is offered only while still on the way in, never when already at the node or in free
     * control.
     */
    public static boolean dockingOption(FlightGraph graph, FlightState flight) {
        return canEnter(graph, graph.node(approaching(graph, flight))) && flight.atNode == null
                && !flight.freeControl;
    }

    /**
     * Makes sure choiceNode, selectedExit and dockSelected describe the node now being approached.
     * A choice still valid for that node is kept as it is. Otherwise the choice is reset: manual
     * flight defaults to docking when it can. Any other case picks the available exit whose
     * leaving tangent is most in line with the arrival heading.
     */
    public static void prepareChoice(FlightGraph graph, FlightState flight) {
        UUID node = approaching(graph, flight);
        if (node == null) {
            return;
        }
        // Keeps a player's earlier pick across ticks unless it has gone stale, which happens when
        // docking is no longer offered or the selected route no longer touches this node.
        if (Objects.equals(node, flight.choiceNode)) {
            if (!dockingOption(graph, flight)) {
                flight.dockSelected = false;
            }
            FlightGraph.Route selected = graph.route(flight.selectedExit);
            if (flight.dockSelected || selected != null && (selected.from().equals(node) || selected.to().equals(node))) {
                return;
            }
        }
        flight.choiceNode = node;
        flight.selectedExit = null;
        flight.dockSelected = false;
        flight.dockDistanceTotal = 0.0;
        // In manual mode, an approach to an enterable node defaults to stopping there rather than
        // flying through.
        if (!flight.automatic && dockingOption(graph, flight)) {
            flight.dockSelected = true;
            return;
        }
        UUID incomingRoute = flight.atNode != null ? null
                : flight.transition != null ? flight.transitionToRoute : flight.route;
        FlightGraph.Route incoming = graph.route(incomingRoute);
        // Reversing the incoming route's leaving tangent at the node gives the direction of
        // arrival. With no incoming route, as at a node, the current yaw stands in for it.
        Vec3 approach = incoming != null && (incoming.from().equals(node) || incoming.to().equals(node))
                ? incoming.leaving(node).tangent(0.0).m_82490_(-1.0)
                : forward(flight.yaw);
        // The score is how well each exit's start lines up with the arrival direction. Ties go to
        // the lowest sequence, because max over a reversed comparator picks the smallest. The
        // result is null when no exit is available.
        flight.selectedExit = choices(graph, flight).stream()
                .filter(option -> choiceAvailable(graph, flight, option.id()))
                .max(Comparator.<FlightGraph.Route>comparingDouble(option -> approach.m_82526_(option.leaving(node).tangent(0.0)))
                        .thenComparing(Comparator.comparingInt(FlightGraph.Route::sequence).reversed()))
                .map(FlightGraph.Route::id)
                .orElse(null);
    }

    /**
     * Cycles the selection by direction through a list that puts docking at index 0 when it is
     * offered, then the available exits in order. The choice cannot change while a transition has
     * locked it or while in free control.
     */
    public static void choose(FlightGraph graph, FlightState flight, int direction) {
        if (flight.selectionLocked || direction == 0 || flight.freeControl) {
            return;
        }
        prepareChoice(graph, flight);
        List<FlightGraph.Route> available = choices(graph, flight).stream()
                .filter(option -> choiceAvailable(graph, flight, option.id()))
                .toList();
        boolean dockOption = dockingOption(graph, flight);
        int dockOffset = dockOption ? 1 : 0;
        int total = available.size() + dockOffset;
        if (total == 0) {
            return;
        }
        // Index -1 means nothing is selected yet, so a direction of +1 lands on the first entry.
        int current = flight.dockSelected && dockOption ? 0 : -1;
        for (int index = 0; index < available.size(); index++) {
            if (available.get(index).id().equals(flight.selectedExit)) {
                current = index + dockOffset;
            }
        }
        // floorMod wraps both ways. With docking and two exits, total is 3; when exit index 1 is
        // selected current is 2, and +1 gives floorMod(3, 3) = 0, which is docking.
        current = Math.floorMod(current + direction, total);
        flight.dockSelected = dockOption && current == 0;
        flight.selectedExit = flight.dockSelected ? null : available.get(current - dockOffset).id();
        flight.dockDistanceTotal = 0.0;
        // When parked, the cached bend plan belongs to the old exit and must be dropped so depart
        // works out a new one.
        if (flight.atNode != null) {
            flight.plannedExit = null;
            flight.activeBend = null;
        }
    }

    /**
     * Claims outgoing and the node at its far end for this flight. Either claim fails if another
     * flight already owns it. The route is reserved first. If the station then cannot be reserved,
     * the route claim is released, so a failure never leaves half a reservation.
     */
    static boolean reserve(FlightGraph graph, FlightState flight, FlightGraph.Route outgoing, UUID fromNode) {
        FlightGraph.Node target = graph.node(outgoing.other(fromNode));
        if (target == null || graph.routeOwner(outgoing.id()) != null && !flight.id.equals(graph.routeOwner(outgoing.id()))) {
            return false;
        }
        if (graph.stationOwner(target.id()) != null && !flight.id.equals(graph.stationOwner(target.id()))) {
            return false;
        }
        if (!graph.reserveRoute(outgoing.id(), flight.id)) {
            return false;
        }
        if (!graph.reserveStation(target.id(), flight.id)) {
            graph.releaseRoute(outgoing.id(), flight.id);
            return false;
        }
        return true;
    }

    /**
     * Chooses the bend used to leave a node along selectedExitId. It reuses the cached activeBend
     * when that exit was already planned. It returns null when no bend is needed or none fits. A
     * bend is found by taking the route whose arrival direction matches the current nose.
     */
    public static FlightBend departureBend(FlightGraph graph, FlightState flight, UUID selectedExitId) {
        if (flight.atNode == null || selectedExitId == null) {
            return null;
        }
        if (selectedExitId.equals(flight.plannedExit)) {
            return graph.bend(flight.activeBend);
        }
        FlightGraph.Route outgoing = graph.route(selectedExitId);
        if (outgoing == null) {
            return null;
        }
        Vec3 nose = forward(flight.yaw);
        // Already facing along the selected exit: no bend is needed.
        if (nose.m_82526_(outgoing.leaving(flight.atNode).tangent(0.0)) > 0.999) {
            return null;
        }
        // Find a route arriving along the current heading, preferring the one
        // the aircraft actually arrived on.
        FlightGraph.Route incoming = graph.exits(flight.atNode, null).stream()
                .filter(candidate -> nose.m_82526_(candidate.leaving(flight.atNode).tangent(0.0).m_82490_(-1.0)) > 0.999)
                .min(Comparator.comparingInt(candidate ->
                        Objects.equals(candidate.id(), flight.incomingRoute) ? 0 : 1))
                .orElse(null);
        return incoming == null ? null
                : graph.bend(flight.atNode, incoming.id(), selectedExitId, false);
    }

    /**
     * Puts the flight on a single-curve transition along the bend. It leaves the node, locks the
     * selection, and sets where the transition ends, bend.exit, on toRoute. Route and node
     * reservations stay held until finishTransition releases them.
     */
    private static void startTransition(FlightState flight, FlightBend bend, UUID fromRoute,
                                        UUID toRoute, UUID toNode) {
        flight.transition = new FlightPath(List.of(bend.curve()));
        flight.activeBend = bend.id();
        flight.transitionDistance = 0.0;
        flight.transitionEndDistance = bend.exit();
        flight.transitionFromRoute = fromRoute;
        flight.transitionToRoute = toRoute;
        flight.transitionToNode = toNode;
        flight.atNode = null;
        flight.aligned = false;
        flight.selectionLocked = true;
        flight.message = "";
    }

    /**
     * Departs with a default of 10 degrees per second spread over 20 ticks, about 0.00873 radians
     * per tick.
     */
    public static boolean depart(FlightGraph graph, FlightState flight) {
        return depart(graph, flight, Math.toRadians(10.0) / 20.0);
    }

    /**
     * Tries to leave the current node along the selected exit and returns true only after
     * reserving it. Failure reasons are left in message. Success ends in one of three ways: a
     * temporary departure arc when the nose does not match the exit, the chosen bend, or straight
     * onto the route.
     */
    private static boolean depart(FlightGraph graph, FlightState flight, double departureTurn) {
        prepareChoice(graph, flight);
        FlightGraph.Route route = graph.route(flight.selectedExit);
        FlightGraph.Node from = graph.node(flight.atNode);
        if (from == null || route == null) {
            flight.message = "airship.error.no_exit";
            return false;
        }
        // The bend is only recomputed when the selected exit changes. A pivot pass skips bends
        // because the ship turns in place toward the route start.
        if (!route.id().equals(flight.plannedExit)) {
            FlightBend selectedBend = flight.pivotPass ? null : departureBend(graph, flight, route.id());
            flight.activeBend = selectedBend == null ? null : selectedBend.id();
            flight.plannedExit = route.id();
        }
        FlightBend bend = graph.bend(flight.activeBend);
        // The direction to match is the start of the bend curve when a real bend is used, and
        // otherwise the start of the route itself.
        Vec3 exitTangent = bend == null || bend.pivot()
                ? route.leaving(from.id()).tangent(0.0) : bend.curve().tangent(0.0);
        Vec3 nose = forward(flight.yaw);
        // When the heading does not match the exit, depart along a temporary curve.
        FlightManeuver.Departure arc = null;
        if (FlightSteering.angle(nose, exitTangent) > 1.0E-5) {
            // Retry building the departure curve about once a second.
            if (flight.rejoinRetryTicks-- > 0) {
                return false;
            }
            arc = FlightManeuver.departure(
                    flight.position, nose, route.leaving(from.id()), FlightManeuver.defaultRadius());
            if (arc == null) {
                // After 20 failed ticks, about one second, the arc is tried again.
                flight.rejoinRetryTicks = 20;
                flight.message = "airship.rejoin.no_curve";
                return false;
            }
        }
        // Reserving only after the arc exists keeps a failed arc from holding the route or the far
        // station.
        if (!reserve(graph, flight, route, from.id())) {
            flight.message = "airship.wait.signal";
            return false;
        }
        flight.pivotPass = false;
        flight.dockDistanceTotal = 0.0;
        flight.plannedExit = null;
        flight.rejoinRetryTicks = 0;
        flight.motionDirection = nose;
        // The arc ends partway along the route at arc.exit. With route and fromNode cleared,
        // finishTransition later sets the flight onto route.id() from from.id() at that distance.
        if (arc != null) {
            flight.transition = new FlightPath(List.of(arc.curve()));
            flight.activeBend = null;
            flight.motionDirection = nose;
            flight.transitionDistance = 0.0;
            flight.transitionEndDistance = arc.exit();
            flight.transitionFromRoute = null;
            flight.transitionToRoute = route.id();
            flight.transitionToNode = from.id();
            flight.atNode = null;
            flight.fromNode = null;
            flight.route = null;
            flight.aligned = false;
            flight.selectionLocked = true;
            flight.choiceNode = null;
        } else if (bend != null && !bend.pivot()) {
            startTransition(flight, bend, null, route.id(), from.id());
        } else {
            // The direct case releases the departure station now. The two transition cases release
            // it in finishTransition instead, through transitionToNode.
            flight.route = route.id();
            flight.fromNode = from.id();
            flight.distance = 0.0;
            flight.atNode = null;
            flight.aligned = false;
            flight.choiceNode = null;
            graph.releaseStation(from.id(), flight.id);
        }
        flight.message = "";
        return true;
    }

    /**
     * Distance left to the end of the current route, or infinity when not on a route, for example
     * during a transition or at a node.
     */
    public static double remaining(FlightGraph graph, FlightState flight) {
        if (flight.route == null || flight.fromNode == null) {
            return Double.POSITIVE_INFINITY;
        }
        FlightGraph.Route route = graph.route(flight.route);
        return route == null ? Double.POSITIVE_INFINITY : Math.max(0.0, route.curve().length() - flight.distance);
    }

    /**
     * Tells whether a manual docking run may begin. Docking must be selected, the flight must be
     * on a plain route, the target must be enterable, and the flight must be close enough to the
     * end.
     */
    public static boolean canApproach(FlightGraph graph, FlightState flight) {
        if (!flight.dockSelected || flight.freeControl || flight.rejoining || flight.transition != null
                || flight.atNode != null) {
            return false;
        }
        FlightGraph.Node destination = graph.node(approaching(graph, flight));
        if (!canEnter(graph, destination)) {
            return false;
        }
        // Braking distance is v²/2a. For example, speed 0.4 and acceleration 0.01 give 8, and 1.5
        // × 8 = 12, so the 32-block floor decides the threshold.
        double decelerationDistance = flight.speed * flight.speed / (2.0 * Math.max(1.0E-8, flight.acceleration));
        double distanceLeft = remaining(graph, flight);
        // The flight has to be at least 0.75 along the route, so a run cannot begin right at the
        // node it just left.
        return flight.distance > 0.75
                && distanceLeft <= Math.max(32.0, 1.5 * decelerationDistance);
    }

    /**
     * Runs a tick with route turning limited to 10 degrees per second.
     */
    public static void tick(FlightGraph graph, FlightState flight, double maxSpeed) {
        tick(graph, flight, maxSpeed, 10.0);
    }

    /**
     * Advances the flight by one tick. The checks run in a fixed order and most of them return
     * early, so at most one kind of motion happens per tick. prepareChoice is called before any
     * motion so that the selection matches the approached node.
     */
    public static void tick(FlightGraph graph, FlightState flight, double maxSpeed, double routeTurnDegrees) {
        // The rate in degrees per second is turned into radians per tick at 20 ticks per second.
        double routeTurn = Math.toRadians(routeTurnDegrees) / 20.0;
        // Holding left and right together for two seconds toggles free control
        // once; both must be released before the next toggle.
        if (flight.leftHeld && flight.rightHeld) {
            if (!flight.modeGestureLatched) {
                flight.modeGestureTicks++;
                if (flight.modeGestureTicks >= 40) {
                    boolean free = !flight.freeControl;
                    FlightReattachment.detach(graph, flight,
                            free ? "airship.mode.free" : "airship.mode.route");
                    flight.freeControl = free;
                    // Coming back to route mode requires space, the dock key, to rejoin, so a held
                    // forward key cannot restart route flight on its own.
                    flight.requireSpaceReturn = !free;
                    flight.modeGestureLatched = true;
                    // The counter is pinned at 40 while latched so it cannot grow while both keys
                    // stay held.
                    flight.modeGestureTicks = 40;
                }
            }
        } else {
            flight.modeGestureTicks = 0;
            flight.modeGestureLatched = false;
        }

        // Free flight bypasses every graph check and reservation.
        if (flight.freeControl) {
            free(flight, maxSpeed, routeTurn);
            return;
        }

        if (FlightReattachment.invalid(graph, flight)) {
            FlightReattachment.detach(graph, flight, "airship.rejoin.detached");
        }
        if (flight.paused) {
            flight.speed = 0.0;
            return;
        }
        // With requireSpaceReturn set, only the dock key starts a rejoin. Otherwise forward can
        // start one as well.
        if (FlightReattachment.detached(flight)) {
            // Detached flight holds in place until space or forward asks for a rejoin.
            flight.speed = 0.0;
            if (!flight.dockHeld && (!flight.forward || flight.requireSpaceReturn)) {
                flight.message = "airship.rejoin.detached";
                return;
            }
            // The first attempt runs as soon as the counter is at or below zero, and later
            // attempts come every 20 ticks while the key is held.
            if (flight.rejoinRetryTicks-- <= 0) {
                flight.rejoinRetryTicks = 20;
                FlightReattachment.begin(graph, flight, flight.forward && !flight.requireSpaceReturn);
            }
            return;
        }
        // Turns in place toward alignmentTargetYaw by at most routeTurnDegrees/20 degrees per
        // tick. At 10 degrees per second that is 0.5 per tick, so a delta of 3 degrees takes six
        // ticks. On the last one the remaining 0.5 is within the limit and yaw snaps to the
        // target.
        if (flight.alignmentTicks > 0) {
            flight.speed = 0.0;
            flight.pitch = 0.0f;
            double delta = Mth.m_14177_(flight.alignmentTargetYaw - flight.yaw);
            double maximumTurn = routeTurnDegrees / 20.0;
            flight.yaw += (float) (Math.copySign(Math.min(Math.abs(delta), maximumTurn), delta));
            flight.motionDirection = forward(flight.yaw);
            if (Math.abs(delta) <= maximumTurn + 1.0E-6) {
                flight.yaw = flight.alignmentTargetYaw;
                flight.motionDirection = forward(flight.yaw);
                flight.alignmentTicks = 0;
                flight.aligned = true;
            }
            return;
        }

        prepareChoice(graph, flight);
        // In manual mode the key opposite the travel direction brakes.
        boolean brake = !flight.automatic && (flight.reverseTravel ? flight.forward : flight.reverse);

        if (flight.atNode != null) {
            flight.speed = 0.0;
            // A portal with docking selected holds the ship unless this node is its recorded
            // portalExitNode.
            if (graph.portal(flight.atNode) && flight.dockSelected
                    && !flight.atNode.equals(flight.portalExitNode)) {
                return;
            }
            // After a manual stop, the keys must be released before the ship can leave again. See
            // manualInput.
            if (flight.awaitingThrottleRelease && !flight.automatic) {
                return;
            }
            // A pivot pass leaves with no key held, so the ship turns at a pass-through node and
            // carries on.
            if ((flight.forward || flight.reverse || flight.pivotPass)
                    && depart(graph, flight, routeTurn)) {
                // Leaving on reverse alone makes reverse the driving key for this trip.
                flight.reverseTravel = !flight.automatic && flight.reverse && !flight.forward;
            }
            return;
        }

        // Automatic flight always drives with forward. Manual flight drives with whichever key
        // matches the travel direction.
        boolean advance = flight.automatic
                ? flight.forward
                : flight.reverseTravel ? flight.reverse : flight.forward;
        if (flight.transition != null) {
            // Braking during a rejoin hands control back to the player for the rest of the rejoin.
            if (flight.rejoining && brake) {
                flight.rejoinAutomatic = false;
            }
            advance |= flight.rejoining && (flight.dockHeld || flight.rejoinAutomatic);
            // The target is maxSpeed scaled by throttle, and plannedSpeed then lowers it for bends
            // along the rest of the transition.
            double desired = advance && !brake ? maxSpeed * flight.throttle : 0.0;
            double segmentRemaining = flight.transition.length() - flight.transitionDistance;
            desired = plannedSpeed(
                    flight, flight.transition::tangent,
                    flight.transitionDistance, flight.transition.length(),
                    desired, routeTurn, false);
            double velocity = approach(flight, desired);
            // Movement never runs past the end of the transition in one step. Any speed left over
            // is spent by advanceSeam once the transition is finished.
            double wanted = Math.min(segmentRemaining, velocity);
            double turnSample = turn(flight.transition::tangent, flight.transitionDistance, wanted);
            double movedDistance = step(flight, flight.transition::tangent, flight.transitionDistance, wanted, routeTurn);
            flight.speed = movedDistance;
            flight.transitionDistance += movedDistance;
            flight.position = flight.transition.position(flight.transitionDistance);
            // The turn already used on the curve is taken out of the budget, so the carried move
            // cannot go over the turn limit for this tick.
            if (flight.transitionDistance >= flight.transition.length() - 1.0E-8) {
                finishTransition(graph, flight);
                // Carry the unused speed and turn budget onto the route that follows.
                double carrySpeed = Math.max(0.0, velocity - movedDistance);
                double carryTurn = Math.max(0.0, routeTurn - turnSample);
                flight.speed = movedDistance + advanceSeam(graph, flight, carrySpeed, carryTurn);
            }
            return;
        }

        FlightGraph.Route route = graph.route(flight.route);
        if (route == null || flight.fromNode == null) {
            FlightReattachment.detach(graph, flight, "airship.rejoin.detached");
            return;
        }
        FlightCurve curve = route.leaving(flight.fromNode);
        UUID destinationId = route.other(flight.fromNode);
        FlightGraph.Node destination = graph.node(destinationId);
        if (destination == null) {
            FlightReattachment.detach(graph, flight, "airship.rejoin.detached");
            return;
        }
        // Losing ownership pauses the flight, and this method never clears paused again.
        if (!flight.id.equals(graph.routeOwner(route.id()))) {
            flight.stop("airship.wait.signal");
            // The route now belongs to another airship: suspend instead of waiting.
            flight.paused = true;
            return;
        }
        // Braking at a standstill reverses along the same route, after
        // reserving the node behind.
        if (brake && flight.speed < 1.0E-5) {
            // The node behind has to be reserved before the node ahead is released, or the flight
            // would briefly hold neither end.
            if (!graph.reserveStation(flight.fromNode, flight.id)) {
                flight.message = "airship.wait.signal";
                return;
            }
            graph.releaseStation(destinationId, flight.id);
            flight.fromNode = destinationId;
            // Measured from the other end, the same point lies at length minus distance. For
            // example, 20 along a 50-block route becomes 30.
            flight.distance = curve.length() - flight.distance;
            flight.reverseTravel = !flight.reverseTravel;
            flight.choiceNode = null;
            flight.dockDistanceTotal = 0.0;
            flight.speed = 0.0;
            return;
        }

        if (!flight.automatic) {
            // The first qualifying tick latches dockDistanceTotal to the distance left. After
            // that, holding dock keeps the run going even if canApproach turns false. Releasing
            // the key, or losing the dock selection, sets it back to zero.
            if (flight.dockHeld && flight.dockSelected && (canApproach(graph, flight) || flight.dockDistanceTotal > 0.0)) {
                if (flight.dockDistanceTotal == 0.0) {
                    flight.dockDistanceTotal = remaining(graph, flight);
                }
            } else {
                flight.dockDistanceTotal = 0.0;
            }
        }
        // An active docking run drives the ship forward without the throttle key.
        advance |= flight.dockHeld && flight.dockSelected && flight.dockDistanceTotal > 0.0;

        graph.portal(destinationId);
        // A selection that is stale or set to docking leaves outgoing null, so the route counts as
        // a terminal branch and the ship stops at its end.
        FlightGraph.Route outgoing = flight.dockSelected
                || !choiceAvailable(graph, flight, flight.selectedExit)
                ? null : graph.route(flight.selectedExit);
        FlightBend bend = outgoing == null ? null
                : graph.bend(destinationId, route.id(), outgoing.id(), true);
        boolean directJunction = outgoing != null && !FlightBend.needed(destination, route, outgoing);
        FlightCurve outgoingCurve = outgoing == null ? null : outgoing.leaving(destinationId);
        boolean terminalBranch = outgoing == null;
        // With a real bend, the hand-off happens bend.entry before the route end. For example,
        // length 40 and entry 5 give a junction at 35.
        double junctionDistance = !terminalBranch && bend != null && !bend.pivot()
                ? curve.length() - bend.entry() : curve.length();
        if (!terminalBranch && flight.distance > junctionDistance + 1.0E-6) {
            // Already past the bend entry: fall back to the plain route end.
            bend = null;
            junctionDistance = curve.length();
        }
        // Whether the next route and its far node are free is checked here without reserving them.
        // It only decides whether to plan a stop at the junction.
        boolean childReady = outgoing != null
                && (graph.routeOwner(outgoing.id()) == null || flight.id.equals(graph.routeOwner(outgoing.id())));
        if (childReady) {
            FlightGraph.Node childDestination = graph.node(outgoing.other(destinationId));
            childReady = childDestination != null
                    && (graph.stationOwner(childDestination.id()) == null
                    || flight.id.equals(graph.stationOwner(childDestination.id())));
        }
        double desired = advance && !brake ? maxSpeed * flight.throttle : 0.0;
        // The ship must plan to stop at the junction when it has no exit, the exit is blocked, or
        // the exit needs a pivot rather than a direct join or a curved bend.
        boolean interruptedJoin = terminalBranch || !childReady
                || !directJunction && (bend == null || bend.pivot());
        // Tangent along this route and on into whatever follows the junction.
        FlightCurve certifiedOutgoing = outgoingCurve;
        FlightBend certifiedBend = bend;
        double joinDistance = junctionDistance;
        DoubleFunction<Vec3> anticipatedJoin = joined -> joined <= joinDistance
                ? curve.tangent(joined)
                : directJunction ? certifiedOutgoing.tangent(joined - joinDistance)
                : certifiedBend != null && !certifiedBend.pivot()
                        ? certifiedBend.curve().tangent(joined - joinDistance)
                        : curve.tangent(joined);
        // The look-ahead ends at the junction when the ship has to stop there. Otherwise it runs
        // on over the whole next curve, so a tight turn just past the junction slows the ship in
        // time.
        desired = plannedSpeed(flight, anticipatedJoin, flight.distance, interruptedJoin ? junctionDistance
                : junctionDistance + (directJunction ? outgoingCurve.length() : bend.curve().length()),
                desired, routeTurn, interruptedJoin);
        double velocity = approach(flight, desired);
        // The step is capped at the junction so the hand-off always happens exactly there.
        double wanted = Math.min(Math.max(0.0, junctionDistance - flight.distance), velocity);
        double turnSample = turn(curve::tangent, flight.distance, wanted);
        double advanced = step(flight, curve::tangent, flight.distance, wanted, routeTurn);
        flight.distance += advanced;
        flight.position = curve.position(flight.distance);

        // The wait-signal message shows only when an exit exists but another flight holds it.
        if (!(flight.distance >= junctionDistance - 1.0E-7)) {
            flight.message = !childReady && !terminalBranch ? "airship.wait.signal" : "";
            return;
        }
        if (!terminalBranch) {
            // The reservation can still fail here if another flight took the route after the
            // childReady check, and then the ship waits at the junction.
            if (!reserve(graph, flight, outgoing, destinationId)) {
                flight.speed = 0.0;
                flight.message = "airship.wait.signal";
                return;
            }
            double carrySpeed = Math.max(0.0, velocity - advanced);
            double carryTurn = Math.max(0.0, routeTurn - turnSample);
            if (directJunction) {
                // Continue straight onto the next route without stopping at the node.
                if (!route.id().equals(outgoing.id())) {
                    graph.releaseRoute(route.id(), flight.id);
                }
                graph.releaseStation(destinationId, flight.id);
                flight.route = outgoing.id();
                flight.fromNode = destinationId;
                flight.distance = 0.0;
                flight.incomingRoute = route.id();
                flight.portalExitNode = null;
                flight.plannedExit = null;
                flight.activeBend = null;
                flight.choiceNode = null;
                flight.motionDirection = outgoingCurve.tangent(0.0);
                flight.aligned = false;
                flight.message = "";
                flight.speed = advanced + advanceSeam(graph, flight, carrySpeed, carryTurn);
                return;
            }
            // A curved bend starts its transition now, and finishTransition later frees the old
            // route and this node.
            if (bend != null && !bend.pivot()) {
                startTransition(flight, bend, route.id(), outgoing.id(), destinationId);
                flight.speed = advanced + advanceSeam(graph, flight, carrySpeed, carryTurn);
                return;
            }
        }

        // Arrive at the node: docked, stopped, or about to turn in place.
        flight.position = destination.point();
        flight.atNode = destinationId;
        flight.portalExitNode = null;
        flight.incomingRoute = route.id();
        flight.route = null;
        flight.fromNode = null;
        flight.choiceNode = null;
        flight.plannedExit = null;
        flight.activeBend = null;
        flight.speed = 0.0;
        flight.aligned = false;
        graph.releaseRoute(route.id(), flight.id);
        // A pivot pass happens whenever an exit exists but the ship arrived here, and also at a
        // non-station node that cannot be docked. A real stop needs no exit and either a station
        // or a chosen, enterable dock.
        flight.pivotPass = !terminalBranch || !destination.station()
                && (!flight.dockSelected || !canEnter(graph, destination));
        if (flight.pivotPass) {
            // Keep the chosen exit so the pivot departs along it.
            flight.choiceNode = outgoing == null ? null : destinationId;
            flight.selectedExit = outgoing == null ? null : outgoing.id();
            flight.awaitingThrottleRelease = false;
            flight.message = "airship.turning";
        } else {
            flight.message = destination.station() ? "airship.docked" : "airship.waypoint.entered";
            // Manual flight has to release the throttle before leaving, so a key held from the
            // approach cannot carry the ship straight out again.
            flight.awaitingThrottleRelease = !flight.automatic;
            flight.reverse = false;
            flight.forward = false;
        }
    }

    /**
     * Moves the flight off a transition and onto transitionToRoute at transitionEndDistance. It
     * also clears the rejoin and selection locks.
     */
    private static void finishTransition(FlightGraph graph, FlightState flight) {
        if (flight.transitionFromRoute != null && !flight.transitionFromRoute.equals(flight.transitionToRoute)) {
            graph.releaseRoute(flight.transitionFromRoute, flight.id);
        }
        // transitionToNode is the node the transition came from, whether that is the departure
        // node or the junction. Its reservation ends here because the flight is now on the route
        // beyond it.
        graph.releaseStation(flight.transitionToNode, flight.id);
        flight.route = flight.transitionToRoute;
        flight.fromNode = flight.transitionToNode;
        flight.distance = flight.transitionEndDistance;
        flight.transition = null;
        flight.activeBend = null;
        flight.transitionToNode = null;
        flight.transitionToRoute = null;
        flight.transitionFromRoute = null;
        flight.selectionLocked = false;
        flight.choiceNode = null;
        flight.requireSpaceReturn = false;
        flight.rotateAtJoin = false;
        flight.rejoinAutomatic = false;
        flight.rejoining = false;
        flight.message = "";
    }

    /**
     * Spends distance left over after a hand-off within the same tick, so the ship does not stall
     * at the seam. It returns the extra distance moved. At most one more stretch is covered: a
     * transition that ends here does not go on further.
     */
    private static double advanceSeam(FlightGraph graph, FlightState flight, double remainingSpeed,
                                      double turnBudget) {
        if (remainingSpeed < 1.0E-9) {
            return 0.0;
        }
        if (flight.transition != null) {
            double movedDistance = step(flight, flight.transition::tangent, flight.transitionDistance,
                    Math.min(remainingSpeed, flight.transition.length() - flight.transitionDistance), turnBudget);
            flight.transitionDistance += movedDistance;
            flight.position = flight.transition.position(flight.transitionDistance);
            if (flight.transitionDistance >= flight.transition.length() - 1.0E-8) {
                finishTransition(graph, flight);
            }
            return movedDistance;
        }
        FlightGraph.Route route = graph.route(flight.route);
        if (route == null || flight.fromNode == null) {
            return 0.0;
        }
        prepareChoice(graph, flight);
        FlightCurve curve = route.leaving(flight.fromNode);
        double limit = curve.length();
        FlightBend previewBend = flight.selectedExit == null ? null
                : graph.bend(route.other(flight.fromNode), route.id(), flight.selectedExit, true);
        // Stop at the entry of the selected bend.
        if (previewBend != null && !previewBend.pivot()) {
            // The route part stops at the selected bend's entry so that the next tick deals with
            // the junction. The limit never drops below the current distance, which keeps the step
            // from going negative.
            limit = Math.max(flight.distance, limit - previewBend.entry());
        }
        double movedDistance = step(flight, curve::tangent, flight.distance,
                Math.min(remainingSpeed, Math.max(0.0, limit - flight.distance)), turnBudget);
        flight.distance += movedDistance;
        flight.position = curve.position(flight.distance);
        return movedDistance;
    }

    // Total tangent rotation over the given distance, sampled in eight steps.
    private static double turn(DoubleFunction<Vec3> tangent, double start, double distance) {
        double angle = 0.0;
        Vec3 previous = tangent.apply(start);
        for (int sample = 1; sample <= 8; sample++) {
            Vec3 current = tangent.apply(start + distance * sample / 8.0);
            angle += FlightSteering.angle(previous, current);
            previous = current;
        }
        return angle;
    }

    /**
     * Flies with no graph. Left and right turn yaw by maxTurn, forward and reverse push along the
     * heading, and dock and down move up and down. The ship then moves speed units along
     * motionDirection.
     */
    private static void free(FlightState flight, double maxSpeed, double maxTurn) {
        flight.yaw += (float) Math.toDegrees(maxTurn
                * ((flight.rightHeld ? 1 : 0) - (flight.leftHeld ? 1 : 0)));
        Vec3 direction = forward(flight.yaw)
                .m_82490_((flight.forward ? 1 : 0) - (flight.reverse ? 1 : 0))
                .m_82520_(0.0, (flight.dockHeld ? 1 : 0) - (flight.downHeld ? 1 : 0), 0.0);
        // Input pointing nearly opposite the current motion, below -0.9 alignment, brakes to a
        // stop first instead of turning the ship around at speed.
        boolean reversing = direction.m_82556_() > 0.0 && flight.motionDirection != null
                && flight.motionDirection.m_82526_(direction.m_82541_()) < -0.9;
        flight.speed = approach(flight,
                direction.m_82556_() > 0.0 && !reversing ? maxSpeed * flight.throttle : 0.0);
        if (direction.m_82556_() > 0.0) {
            // Snap to the input direction near standstill; otherwise steer gradually.
            if (flight.motionDirection == null || flight.speed <= flight.acceleration) {
                flight.motionDirection = direction.m_82541_();
            } else {
                flight.motionDirection = FlightSteering.rotate(flight.motionDirection, direction, maxTurn);
            }
        }
        if (flight.motionDirection != null) {
            flight.position = flight.position.m_82549_(flight.motionDirection.m_82490_(flight.speed));
        }
        flight.message = "airship.mode.free";
    }

    /**
     * Returns the highest speed, no higher than desiredSpeed, from which the ship can still slow
     * to every curve ahead within the turn budget. With terminalStop it must also be able to stop
     * by end.
     */
    private static double plannedSpeed(FlightState flight, DoubleFunction<Vec3> tangent, double start, double end,
                                       double desiredSpeed, double turnBudget, boolean terminalStop) {
        double acceleration = Math.max(1.0E-8, flight.acceleration);
        double pathLength = Math.max(0.0, end - start);
        // When stopping, cap the speed so braking ends exactly at the end.
        if (terminalStop) {
            // For example, acceleration 0.01 and a path of 8 give sqrt(0.0001 + 0.16) - 0.01 ≈
            // 0.39.
            double reachStop = Math.sqrt(acceleration * acceleration + 2.0 * acceleration * pathLength)
                    - acceleration;
            desiredSpeed = Math.min(desiredSpeed, Math.max(0.0, reachStop));
        }
        // Look ahead over the braking distance for curves that need a lower speed.
        double driving = Math.max(flight.speed, desiredSpeed);
        // The look-ahead covers the braking distance plus 2, but never more than the path. For
        // example, a driving speed of 0.4 with acceleration 0.01 gives 8 + 2 = 10, sampled 20
        // times at 0.5 spacing, up to a limit of 128 samples.
        double horizon = Math.min(pathLength, driving * driving / (2.0 * acceleration) + 2.0);
        int samples = Math.max(1, Math.min(128, (int) Math.ceil(horizon / 0.5)));
        for (int sample = 0; sample <= samples; sample++) {
            double travelled = horizon * sample / samples;
            double position = start + travelled;
            double first = Math.max(start, position - 0.125);
            double second = Math.min(end, position + 0.125);
            if (second - first < 1.0E-8) {
                continue;
            }
            // Curvature is the tangent angle across a window of 0.25 or less, divided by its
            // length, giving radians per unit of distance.
            double curvature = FlightSteering.angle(tangent.apply(first), tangent.apply(second))
                    / (second - first);
            if (curvature < 1.0E-8) {
                continue;
            }
            // Use 85% of the turn budget to leave room for corrections.
            double turnSpeed = turnBudget * 0.85 / curvature;
            // A curve further ahead allows more speed now because there is room to brake. For
            // example, a budget of 0.00873 and curvature 0.1 give a turn speed of about 0.0742 at
            // the curve itself.
            desiredSpeed = Math.min(desiredSpeed, Math.sqrt(
                    turnSpeed * turnSpeed + 2.0 * acceleration * Math.max(0.0, travelled - 0.5)));
        }
        return desiredSpeed;
    }

}
