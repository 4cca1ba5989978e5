/*
 * Keeps an airship network of nodes (stations or waypoints), routes that join two nodes with a
 * FlightCurve, bends that carry a ship from one route onto another at a node, one-way portal links
 * between dimensions, and per-ship reservations of routes and stations. Most mutators bump a
 * shared revision counter so callers can tell when the graph has changed. Route and bend edits are
 * refused while a ship holds a touched route, and connect and edit undo their partial changes if a
 * later step throws. shortestPath runs Dijkstra over routes and portal hops, skipping anything
 * held by another ship, and stepLength gives back the same per-step costs.
 */
package dorvovo.compat.create.airship;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public final class FlightGraph {
    /**
     * Placement of a node; the canonical constructor validates every field, so rebuilding a Node
     * (as radii and renameNode do) re-applies the checks.
     */
    public record Node(UUID id, ResourceLocation dimension, BlockPos block, BlockPos anchor, Direction facing, boolean station, String name, double passRadius, double departureRadius) {
        /**
         * The name passes checkedName, and both radii must be finite and within 0..128, so 128
         * passes and 128.5 throws airship.error.radius.
         */
        public Node {
            Objects.requireNonNull(id);
            Objects.requireNonNull(dimension);
            Objects.requireNonNull(block);
            Objects.requireNonNull(anchor);
            Objects.requireNonNull(facing);
            name = checkedName(name);
            block = block.m_7949_();
            anchor = anchor.m_7949_();
            if (!facing.m_122434_().m_122479_()) throw new IllegalArgumentException("airship.error.direction");
            if (!Double.isFinite(passRadius) || !Double.isFinite(departureRadius) || passRadius < 0 || departureRadius < 0 || passRadius > 128 || departureRadius > 128) throw new IllegalArgumentException("airship.error.radius");
        }
        /**
         * Shorthand that gives both the pass radius and the departure radius the value 3.
         */
        public Node(UUID id, ResourceLocation dimension, BlockPos block, BlockPos anchor, Direction facing, boolean station, String name) {
            this(id, dimension, block, anchor, facing, station, name, 3, 3);
        }
        /**
         * Offsets the anchor by .5 on x and z and leaves y alone; routes and bends treat this as
         * the node's position.
         */
        public Vec3 point() { return Vec3.m_82528_(anchor).m_82520_(.5, 0, .5); }
    }
    /**
     * Sequence must be at least 1, colour 0..15, the ends distinct and the curve length between
     * .01 and 4096, otherwise construction throws.
     */
    public record Route(UUID id, UUID from, UUID to, int sequence, String name, int color, FlightCurve curve, boolean lockEndDirections) {
        public Route {
            Objects.requireNonNull(id); Objects.requireNonNull(from); Objects.requireNonNull(to); Objects.requireNonNull(curve);
            name = checkedName(name);
            if (sequence < 1 || color < 0 || color > 15 || from.equals(to)) throw new IllegalArgumentException("airship.error.route");
            if (curve.length() < .01 || curve.length() > 4_096) throw new IllegalArgumentException("airship.error.length");
        }
        public Route(UUID id, UUID from, UUID to, int sequence, String name, int color, FlightCurve curve) {
            this(id, from, to, sequence, name, color, curve, true);
        }
        /**
         * Gives the far end as seen from node and throws when node is neither endpoint, so callers
         * must pass a node the route touches.
         */
        public UUID other(UUID node) {
            if (from.equals(node)) return to;
            if (to.equals(node)) return from;
            throw new IllegalArgumentException("airship.error.endpoint");
        }
        /**
         * Orients the curve away from node: stored as is from `from`, reversed from `to`.
         */
        public FlightCurve leaving(UUID node) {
            if (from.equals(node)) return curve;
            if (to.equals(node)) return curve.reverse();
            throw new IllegalArgumentException("airship.error.endpoint");
        }
    }
    /**
     * Insertion-ordered maps keep iteration, and so bend generation and the copies returned below,
     * in a stable order.
     */
    private final Map<UUID, Node> nodes = new LinkedHashMap<>();
    private final Map<UUID, Route> routes = new LinkedHashMap<>();
    private final Map<UUID, FlightBend> bends = new LinkedHashMap<>();

    public Collection<FlightBend> bends() { return List.copyOf(bends.values()); }
    public FlightBend bend(UUID id) { return bends.get(id); }
    /**
     * Returns the bend oriented so its incoming route is the one asked for, reversing a stored
     * bend that matched the other way round; null incoming or outgoing yields null.
     */
    public FlightBend bend(UUID node, UUID incoming, UUID outgoing, boolean pass) {
        if (incoming == null || outgoing == null) return null;
        for (var b : bends.values()) if (b.matches(node, incoming, outgoing, pass)) return b.incoming().equals(incoming) ? b : b.reversed();
        return null;
    }
    /**
     * Drops every bend that is no longer needed (one revision bump at most), then walks each
     * node's route pairs, i==j included so a route can turn back on itself, and generates any
     * missing passing and non-passing bend; for distinct routes the non-passing bend is also made
     * in the reverse direction.
     */
    public void ensureBends() {
        if (bends.values().removeIf(b -> !FlightBend.needed(requireNode(b.node()), requireRoute(b.incoming()), requireRoute(b.outgoing())))) revision++;
        for (var n : nodes.values()) {
            var connected = exits(n.id, null);
            for (int i=0;i<connected.size();i++) for (int j=i;j<connected.size();j++) {
                var a = connected.get(i); var b = connected.get(j);
                if (!FlightBend.needed(n, a, b)) continue;
                if (bend(n.id, a.id, b.id, true) == null) restoreBend(FlightBend.generate(n, a, b, true));
                if (bend(n.id, a.id, b.id, false) == null) restoreBend(FlightBend.generate(n, a, b, false));
                if (i != j && bend(n.id, b.id, a.id, false) == null) restoreBend(FlightBend.generate(n, b, a, false));
            }
        }
    }
    /**
     * Unneeded bends are ignored silently, but one whose entry or exit lies beyond its route, or
     * whose curve ends miss the expected points by more than 1e-6, throws.
     */
    public void restoreBend(FlightBend b) {
        if (!FlightBend.needed(requireNode(b.node()), requireRoute(b.incoming()), requireRoute(b.outgoing()))) return;
        var n = requireNode(b.node());
        var a = requireRoute(b.incoming()).leaving(n.id);
        var exit = requireRoute(b.outgoing()).leaving(n.id);
        // A passing bend starts at the entry position on the incoming curve; any other bend starts
        // at the node point.
        if (b.entry() > a.length() || b.exit() > exit.length() || b.curve().start.m_82557_(b.passing() ? a.position(b.entry()) : n.point()) > 1e-6 || b.curve().end.m_82557_(exit.position(b.exit())) > 1e-6) throw new IllegalArgumentException("airship.error.endpoint");
        // Rejects both a bend matching the same node, routes and passing flag and a reused id.
        if (bend(b.node(), b.incoming(), b.outgoing(), b.passing()) != null || bends.putIfAbsent(b.id(), b) != null) throw new IllegalArgumentException("airship.error.duplicate_route");
        revision++;
    }
    /**
     * Keeps the bend's current lock flag, entry and exit.
     */
    public void editBend(UUID id, String name, int color, List<Vec3> controls, double maximumLength) {
        var old = bends.get(id); if (old == null) throw new IllegalArgumentException("airship.error.missing_route");
        editBend(id, name, color, controls, maximumLength, old.lockEndDirections(), old.entry(), old.exit());
    }
    public void editBend(UUID id, String name, int color, List<Vec3> controls, double maximumLength, boolean lockEndDirections, double entry, double exit) {
        // Any requested maximum above 40 is capped, so 100 behaves like 40.
        maximumLength = Math.min(maximumLength, 40);
        var old = bends.get(id); if (old == null) throw new IllegalArgumentException("airship.error.missing_route");
        // Editing is refused while a ship holds either route of the bend.
        if (routeOwners.containsKey(old.incoming()) || routeOwners.containsKey(old.outgoing())) throw new IllegalStateException("airship.error.route_occupied");
        var n = requireNode(old.node()); for (var p : controls) validateControl(n, n, p);
        var in = requireRoute(old.incoming()).leaving(n.id); var out = requireRoute(old.outgoing()).leaving(n.id);
        // Entry and exit must be finite and lie on their curves; a non-passing bend must enter at
        // 0, and a pivot bend must use 0 for both.
        if (!Double.isFinite(entry) || !Double.isFinite(exit) || entry < 0 || exit < 0 || entry > in.length() || exit > out.length() || (!old.passing() && entry != 0) || (old.pivot() && (entry != 0 || exit != 0))) throw new IllegalArgumentException("airship.error.endpoint");
        var curve = new FlightCurve(old.passing() ? in.position(entry) : n.point(), controls, out.position(exit));
        // The length is checked before and again after alignment, because alignment can lengthen
        // the curve.
        if (curve.length() > maximumLength) throw new IllegalArgumentException("airship.error.bend_length");
        // A pivot bend turns on the spot, so its curve collapses to a straight curve from the node
        // point to itself.
        if (old.pivot()) curve = FlightCurve.straight(n.point(), n.point());
        else if (lockEndDirections) curve = FlightEditing.align(curve, in.tangent(entry).m_82490_(-1), out.tangent(exit));
        if (curve.length() > maximumLength) throw new IllegalArgumentException("airship.error.bend_length");
        // Node, routes, passing flag, radius and pivot flag carry over from the old bend; only its
        // shape and labels change.
        bends.put(id, new FlightBend(id, old.node(), old.incoming(), old.outgoing(), old.passing(), entry, exit, old.radius(), old.pivot(), name, color, curve, lockEndDirections));
        revision++;
    }
    /**
     * Rebuilding the node runs the constructor checks again, so a radius outside 0..128 throws and
     * leaves the old node in place.
     */
    public void radii(UUID id, double pass, double departure) {
        var n = requireNode(id);
        nodes.put(id, new Node(n.id, n.dimension, n.block, n.anchor, n.facing, n.station, n.name, pass, departure));
        revision++;
    }
    /**
     * Route id to the ship that reserved it.
     */
    private final Map<UUID, UUID> routeOwners = new HashMap<>();
    /**
     * Node id to the ship that reserved it.
     */
    private final Map<UUID, UUID> stationOwners = new HashMap<>();
    private final Set<UUID> portalNodes = new HashSet<>();
    /**
     * One-way portal links keyed by the source node; the reverse direction needs its own entry.
     */
    private final Map<UUID, UUID> portalLinks = new HashMap<>();
    public boolean portal(UUID node) { return portalNodes.contains(node); }
    public UUID portalDestination(UUID node) { return portalLinks.get(node); }
    public Set<UUID> portalNodes() { return Set.copyOf(portalNodes); }
    public Map<UUID, UUID> portalLinks() { return Map.copyOf(portalLinks); }
    /**
     * Stations cannot be portals; revision changes only if the node was not marked yet.
     */
    public void markPortal(UUID node) {
        if (requireNode(node).station()) throw new IllegalArgumentException("airship.error.portal_waypoint");
        if (portalNodes.add(node)) revision++;
    }
    /**
     * Removes the mark, the node's outgoing link and every link that points at it.
     */
    public void clearPortal(UUID node) {
        boolean changed = portalNodes.remove(node);
        changed |= portalLinks.remove(node) != null;
        changed |= portalLinks.values().removeIf(node::equals);
        if (changed) revision++;
    }
    /**
     * Both ends must be waypoints in different dimensions; only from gets a link, but both are
     * marked as portals.
     */
    public void linkPortal(UUID from, UUID to) {
        var a = requireNode(from); var b = requireNode(to);
        if (a.station || b.station || a.dimension.equals(b.dimension)) throw new IllegalArgumentException("airship.error.portal_pair");
        markPortal(from); markPortal(to);
        // Revision moves only when from's link target changes; re-linking the same pair adds
        // nothing beyond any bump from markPortal.
        if (!Objects.equals(portalLinks.put(from, to), to)) revision++;
    }
    public void unlinkPortal(UUID node) { if (portalLinks.remove(node) != null) revision++; }
    /**
     * A path step is either a route id or a portal node id: routes cost their curve length, portal
     * hops 1, and unknown ids infinity, matching the costs shortestPath uses.
     */
    public double stepLength(UUID step) {
        var route = routes.get(step);
        return route != null ? route.curve.length() : portalLinks.containsKey(step) ? 1 : Double.POSITIVE_INFINITY;
    }
    /**
     * Sequences start at 1 and grow; revision counts changes.
     */
    private int nextSequence = 1; private long revision;
    public Collection<Node> nodes() { return List.copyOf(nodes.values()); }
    public Collection<Route> routes() { return List.copyOf(routes.values()); }
    public Node node(UUID id) { return nodes.get(id); }
    public Route route(UUID id) { return routes.get(id); }
    public long revision() { return revision; }
    public int nextSequence() { return nextSequence; }
    /**
     * Never lowers the counter, so restoring an older value cannot lead to sequences being handed
     * out twice.
     */
    public void restoreSequence(int value) { nextSequence = Math.max(nextSequence, value); }
    public static String checkedName(String name) {
        // The 64 limit counts UTF-16 chars before stripping, so padded names can be rejected even
        // if their stripped form would be short.
        if (name == null || name.length() > 64 || name.codePoints().anyMatch(Character::isISOControl)) throw new IllegalArgumentException("airship.error.name");
        return name.strip();
    }
    /**
     * Rejects a reused id and a second node at the same block in the same dimension.
     */
    public void add(Node node) {
        if (nodes.containsKey(node.id)) throw new IllegalArgumentException("airship.error.duplicate_node");
        if (nodes.values().stream().anyMatch(n -> n.dimension.equals(node.dimension) && n.block.equals(node.block))) throw new IllegalArgumentException("airship.error.duplicate_node");
        nodes.put(node.id, node); revision++;
    }
    public void renameNode(UUID id, String name) {
        var n = requireNode(id); nodes.put(id, new Node(n.id, n.dimension, n.block, n.anchor, n.facing, n.station, name, n.passRadius, n.departureRadius)); revision++;
    }
    /**
     * Needs distinct ids, the same dimension, a positive m_123333_ between the anchors, and no
     * axis gap above 256; the gaps are worked out in long so extreme coordinates cannot overflow.
     * Anchors (0,0,0) and (256,10,-3) pass; (257,0,0) fails.
     */
    public static boolean canConnect(Node a, Node b) {
        return !a.id.equals(b.id) && a.dimension.equals(b.dimension) && a.anchor.m_123333_(b.anchor) > 0 && Math.max(Math.abs((long)a.anchor.m_123341_()-b.anchor.m_123341_()), Math.max(Math.abs((long)a.anchor.m_123342_()-b.anchor.m_123342_()),Math.abs((long)a.anchor.m_123343_()-b.anchor.m_123343_()))) <= 256;
    }
    public Route connect(UUID a, UUID b) {
        var from = requireNode(a); var to = requireNode(b); if (!canConnect(from,to)) throw new IllegalArgumentException("airship.error.range");
        // Counts existing routes between the pair in either direction; 32 is the limit.
        long parallel = routes.values().stream().filter(r -> (r.from.equals(a)&&r.to.equals(b))||(r.to.equals(a)&&r.from.equals(b))).count();
        if (parallel >= 32) throw new IllegalArgumentException("airship.error.route_limit");
        var start = from.point(); var end = to.point(); var delta = end.m_82546_(start);
        var side = new Vec3(-delta.f_82481_, 0, delta.f_82479_).m_82541_(); if (side.m_82556_() < .1) side = new Vec3(1,0,0);
        // Parallel routes fan out to alternate sides in 8-block steps: parallel 1 gives +8, 2
        // gives -8, 3 gives +16, 4 gives -16.
        var offset = parallel == 0 ? Vec3.f_82478_ : side.m_82490_((parallel % 2 == 1 ? 1 : -1) * 8 * ((parallel + 1) / 2));
        // Snapshot used to undo the sequence, revision and newly generated bends if restore or
        // ensureBends throws.
        var previousSequence = nextSequence; var previousRevision = revision; var previousBends = new HashSet<>(bends.keySet());
        // The default curve puts its controls at the thirds of the straight line, then aligns it
        // to both nodes' directions.
        var generated = FlightEditing.alignAxes(new FlightCurve(start, start.m_165921_(end, 1/3.0), start.m_165921_(end, 2/3.0), end), FlightEditing.direction(from), FlightEditing.direction(to));
        if (parallel > 0) {
            while (generated.controls.size() < 4) generated = generated.elevated();
            var handles = new ArrayList<>(generated.controls);
            for (int i=1;i<handles.size()-1;i++) handles.set(i, handles.get(i).m_82549_(offset));
            generated = new FlightCurve(start, handles, end);
        }
        var route = new Route(UUID.randomUUID(), a, b, nextSequence++, "", 0, generated);
        // On failure the route, any new bends, the sequence counter and the revision all go back,
        // and the original exception is rethrown.
        try { restore(route); ensureBends(); return route; }
        catch (RuntimeException failure) { routes.remove(route.id()); bends.keySet().removeIf(id -> !previousBends.contains(id)); nextSequence = previousSequence; revision = previousRevision; throw failure; }
    }
    /**
     * Validation runs before insertion, so a rejected route leaves the graph untouched; curve ends
     * must lie within 1e-8 of the node points.
     */
    public void restore(Route route) {
        var a = requireNode(route.from); var b = requireNode(route.to);
        if (!canConnect(a, b) || a.point().m_82557_(route.curve.start) > 1e-8 || b.point().m_82557_(route.curve.end) > 1e-8) throw new IllegalArgumentException("airship.error.endpoint");
        for (var p : route.curve.controls) validateControl(a,b,p);
        if (routes.putIfAbsent(route.id, route) != null) throw new IllegalArgumentException("airship.error.duplicate_route");
        // Moves the counter past the restored route's sequence, so a restored sequence of 7 makes
        // the next one at least 8.
        nextSequence = Math.max(nextSequence, route.sequence + 1); revision++;
    }
    /**
     * Each control must be finite and have an m_82554_ of at most 768 from both node points.
     */
    private static void validateControl(Node a, Node b, Vec3 p) {
        if (!FlightCurve.finite(p) || p.m_82554_(a.point()) > 768 || p.m_82554_(b.point()) > 768) throw new IllegalArgumentException("airship.error.control_range");
    }
    public void edit(UUID id, String name, int color, Vec3 c1, Vec3 c2) {
        edit(id, name, color, List.of(c1, c2));
    }
    public void edit(UUID id, String name, int color, List<Vec3> controls) {
        edit(id, name, color, controls, requireRoute(id).lockEndDirections());
    }
    /**
     * Controls are checked before and after alignment, since alignment can move them out of range.
     */
    public void edit(UUID id, String name, int color, List<Vec3> controls, boolean lockEndDirections) {
        var old = requireRoute(id); if (routeOwners.containsKey(id)) throw new IllegalStateException("airship.error.route_occupied");
        for (var p : controls) validateControl(requireNode(old.from), requireNode(old.to), p);
        var edited = new FlightCurve(old.curve.start, controls, old.curve.end);
        if (lockEndDirections) edited = FlightEditing.alignAxes(edited, FlightEditing.direction(requireNode(old.from)), FlightEditing.direction(requireNode(old.to)));
        for (var p : edited.controls) validateControl(requireNode(old.from), requireNode(old.to), p);
        boolean same = edited.controls.size() == old.curve.controls.size();
        // When the aligned controls match the old ones within 1e-16, only name, colour and lock
        // flag change and the bends stay untouched.
        for (int i=0;same && i<edited.controls.size();i++) same = edited.controls.get(i).m_82557_(old.curve.controls.get(i)) < 1e-16;
        var replacement = new Route(id, old.from, old.to, old.sequence, name, color, same ? old.curve : edited, lockEndDirections);
        if (same) { routes.put(id, replacement); revision++; return; }
        // Rebuilt bends are collected first so nothing changes until every touching bend is
        // handled; an occupied route throws before any mutation.
        var updated = new LinkedHashMap<UUID, FlightBend>();
        for (var b : List.copyOf(bends.values())) {
            if (!b.incoming().equals(id) && !b.outgoing().equals(id)) continue;
            if (routeOwners.containsKey(b.incoming()) || routeOwners.containsKey(b.outgoing())) throw new IllegalStateException("airship.error.route_occupied");
            var n = requireNode(b.node()); var in = b.incoming().equals(id) ? replacement : requireRoute(b.incoming()); var out = b.outgoing().equals(id) ? replacement : requireRoute(b.outgoing());
            if (!FlightBend.needed(n,in,out)) continue;
            var a = in.leaving(n.id); var exit = out.leaving(n.id);
            // Entry and exit are clamped to the new curve lengths.
            double entry = Math.min(b.entry(), a.length()); double endAt = Math.min(b.exit(), exit.length());
            var s = b.passing() ? a.position(entry) : n.point(); var e = exit.position(endAt);
            var c = new ArrayList<Vec3>(); int count = b.curve().controls.size();
            // Each control is shifted by a blend of the start and end displacements; with two
            // controls t is 1/3 and 2/3, so the first moves mostly with the start.
            for (int i=0;i<count;i++) { double t = (i+1.0)/(count+1.0); c.add(b.curve().controls.get(i).m_82549_(s.m_82546_(b.curve().start).m_165921_(e.m_82546_(b.curve().end), t))); }
            try {
                var curve = new FlightCurve(s, c, e);
                if (!b.pivot() && b.lockEndDirections()) curve = FlightEditing.align(curve, a.tangent(entry).m_82490_(-1), exit.tangent(endAt));
                if (curve.length() > 40) throw new IllegalArgumentException("airship.error.manoeuvre");
                updated.put(b.id(), new FlightBend(b.id(), b.node(), b.incoming(), b.outgoing(), b.passing(), entry, endAt, b.radius(), b.pivot(), b.name(), b.color(), curve, b.lockEndDirections()));
            } catch (IllegalArgumentException incompatible) {
                var generated = FlightBend.generate(n, b.incoming().equals(id) ? replacement : requireRoute(b.incoming()), b.outgoing().equals(id) ? replacement : requireRoute(b.outgoing()), b.passing());
                updated.put(b.id(), new FlightBend(b.id(), b.node(), b.incoming(), b.outgoing(), b.passing(), generated.entry(), generated.exit(), generated.radius(), generated.pivot(), b.name(), b.color(), generated.curve(), b.lockEndDirections()));
            }
        }
        var previousBends = new LinkedHashMap<>(bends); long previousRevision = revision;
        // ensureBends afterwards drops bends the new shape no longer needs and adds newly needed
        // ones; any failure restores the old route, bends and revision.
        try { routes.put(id, replacement); bends.putAll(updated); ensureBends(); revision++; }
        catch (RuntimeException failure) { routes.put(id, old); bends.clear(); bends.putAll(previousBends); revision = previousRevision; throw failure; }
    }
    /**
     * Also drops the route's bends and reservation; revision moves only if the route existed.
     */
    public void deleteRoute(UUID id) {
        bends.values().removeIf(b -> b.incoming().equals(id) || b.outgoing().equals(id));
        routeOwners.remove(id); if (routes.remove(id) != null) revision++;
    }
    /**
     * Returns the ids of the removed routes and cascades to bends, the station reservation and
     * portal links in both directions; revision always moves.
     */
    public Set<UUID> removeNode(UUID id) {
        var removed = new LinkedHashSet<UUID>();
        for (var route : List.copyOf(routes.values())) if (route.from.equals(id) || route.to.equals(id)) { removed.add(route.id); routes.remove(route.id); routeOwners.remove(route.id); }
        bends.values().removeIf(b -> b.node().equals(id) || removed.contains(b.incoming()) || removed.contains(b.outgoing()));
        nodes.remove(id); stationOwners.remove(id); portalNodes.remove(id); portalLinks.remove(id); portalLinks.values().removeIf(id::equals); revision++; return removed;
    }
    /**
     * Routes touching the node except incoming, ordered by sequence then id; a null incoming
     * excludes nothing.
     */
    public List<Route> exits(UUID at, UUID incoming) {
        return routes.values().stream().filter(r -> (r.from.equals(at)||r.to.equals(at)) && !r.id.equals(incoming)).sorted(Comparator.comparingInt(Route::sequence).thenComparing(Route::id)).toList();
    }
    /**
     * Picks the exit whose starting tangent scores highest by m_82526_ against the arrival
     * direction; equal scores go to the lower sequence, and no exits gives an empty result.
     */
    public Optional<Route> straightest(UUID at, UUID incoming, Vec3 arrivalDirection) {
        return exits(at, incoming).stream().max(Comparator.<Route>comparingDouble(r -> arrivalDirection.m_82541_().m_82526_(r.leaving(at).tangent(0))).thenComparing(Comparator.comparingInt(Route::sequence).reversed()));
    }
    public List<UUID> shortestPath(UUID from, UUID destination, UUID ship) { return shortestPath(from, destination, ship, null); }
    /**
     * Dijkstra over (node, portalExit) states; a state just reached through a portal may not take
     * a portal again, and starting at exitedPortal counts as having just come through it.
     */
    public List<UUID> shortestPath(UUID from, UUID destination, UUID ship, UUID exitedPortal) {
        requireNode(from); requireNode(destination);
        // Equal costs are ordered by node id, which keeps the search order repeatable.
        var queue = new PriorityQueue<Visit>(Comparator.comparingDouble(Visit::cost).thenComparing(v -> v.state().node()));
        var cost = new HashMap<State,Double>(); var via = new HashMap<State,Step>();
        var origin = new State(from, from.equals(exitedPortal)); cost.put(origin, 0.0); queue.add(new Visit(origin, 0));
        State finish = null;
        while (!queue.isEmpty()) {
            var current = queue.remove(); var at = current.state();
            // Skips outdated queue entries whose node has since been reached more cheaply.
            if (current.cost() > cost.getOrDefault(at, Double.POSITIVE_INFINITY)) continue;
            if (at.node().equals(destination)) { finish = at; break; }
            for (var route : exits(at.node(), null)) {
                // Routes reserved by another ship are impassable; this ship's own reservations are
                // not.
                if (!available(routeOwners, route.id, ship)) continue;
                var next = new State(route.other(at.node()), false); double value = current.cost() + route.curve.length();
                if (value < cost.getOrDefault(next, Double.POSITIVE_INFINITY)) { cost.put(next, value); via.put(next, new Step(at, route.id)); queue.add(new Visit(next, value)); }
            }
            var exit = portal(at.node()) && !at.portalExit() ? portalLinks.get(at.node()) : null;
            // A portal hop costs 1 and is taken only if the destination node is free or held by
            // this ship.
            if (exit != null && available(stationOwners, exit, ship)) {
                var next = new State(exit, true); double value = current.cost() + 1;
                if (value < cost.getOrDefault(next, Double.POSITIVE_INFINITY)) { cost.put(next, value); via.put(next, new Step(at, at.node())); queue.add(new Visit(next, value)); }
            }
        }
        // Unreachable destinations and from equal to destination both give an empty list.
        if (finish == null) return List.of();
        // Walks back from the finish, collecting route ids and portal node ids, then reverses them
        // into travel order.
        var path = new ArrayList<UUID>(); for (var cursor = finish; !cursor.equals(origin); ) { var step = via.get(cursor); path.add(step.id()); cursor = step.previous(); }
        Collections.reverse(path); return List.copyOf(path);
    }
    /**
     * Free when unowned or already owned by the same ship.
     */
    private static boolean available(Map<UUID, UUID> map, UUID key, UUID ship) { var owner = map.get(key); return owner == null || owner.equals(ship); }
    /**
     * Re-reserving by the current owner succeeds; a route held by another ship returns false and
     * stays unchanged.
     */
    public boolean reserveRoute(UUID route, UUID ship) { requireRoute(route); Objects.requireNonNull(ship); if (!available(routeOwners, route, ship)) return false; routeOwners.put(route, ship); return true; }
    public boolean reserveStation(UUID node, UUID ship) { requireNode(node); Objects.requireNonNull(ship); if (!available(stationOwners, node, ship)) return false; stationOwners.put(node, ship); return true; }
    public UUID routeOwner(UUID route) { return routeOwners.get(route); }
    public UUID stationOwner(UUID node) { return stationOwners.get(node); }
    /**
     * Releases only if the given ship is the owner.
     */
    public void releaseRoute(UUID route, UUID ship) { routeOwners.remove(route, ship); }
    public void releaseStation(UUID node, UUID ship) { stationOwners.remove(node, ship); }
    /**
     * Drops every route and station reservation held by the ship.
     */
    public void release(UUID ship) { routeOwners.values().removeIf(ship::equals); stationOwners.values().removeIf(ship::equals); }
    private Node requireNode(UUID id) { var n = nodes.get(id); if (n == null) throw new IllegalArgumentException("airship.error.missing_node"); return n; }
    private Route requireRoute(UUID id) { var r = routes.get(id); if (r == null) throw new IllegalArgumentException("airship.error.missing_route"); return r; }
}
