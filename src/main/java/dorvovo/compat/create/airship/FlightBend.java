package dorvovo.compat.create.airship;

import java.util.Objects;
import java.util.UUID;

/**
 * Curve a ship flies at node from its incoming route onto its outgoing one. A passing bend leaves
 * the incoming route entry blocks before the node; a departure bend (not passing) starts at the
 * node point, where a docked ship stands. Both end exit blocks along the outgoing route. A pivot
 * has a zero-length curve at the node: the ship stops there and turns.
 */
public record FlightBend(UUID id, UUID node, UUID incoming, UUID outgoing, boolean passing, double entry, double exit, double radius, boolean pivot, String name, int color, FlightCurve curve, boolean lockEndDirections) {
    /**
     * All ids and the curve are required. The colour must be 0 to 15, and entry, exit and radius
     * non-negative and finite; the !(x >= 0) form also rejects NaN.
     */
    public FlightBend {
        Objects.requireNonNull(id); Objects.requireNonNull(node); Objects.requireNonNull(incoming); Objects.requireNonNull(outgoing); Objects.requireNonNull(curve);
        name = FlightGraph.checkedName(name);
        if (color < 0 || color > 15 || !(entry >= 0) || !(exit >= 0) || !(radius >= 0) || !Double.isFinite(entry + exit + radius)) throw new IllegalArgumentException("airship.error.route");
    }
    /**
     * This shorter form sets lockEndDirections to true.
     */
    public FlightBend(UUID id, UUID node, UUID incoming, UUID outgoing, boolean passing, double entry, double exit, double radius, boolean pivot, String name, int color, FlightCurve curve) {
        this(id, node, incoming, outgoing, passing, entry, exit, radius, pivot, name, color, curve, true);
    }
    /**
     * A passing bend also serves the opposite way round (see reversed); a departure bend only the
     * way it is stored, since it must start at the node.
     */
    public boolean matches(UUID node, UUID incoming, UUID outgoing, boolean passing) {
        // && binds tighter than ||: the reversed match applies only when passing is true.
        return this.node.equals(node) && this.passing == passing && (this.incoming.equals(incoming) && this.outgoing.equals(outgoing) || passing && this.incoming.equals(outgoing) && this.outgoing.equals(incoming));
    }
    /**
     * Keeps the same id; entry and exit swap along with the routes, and the curve runs the other
     * way.
     */
    public FlightBend reversed() { return new FlightBend(id, node, outgoing, incoming, passing, exit, entry, radius, pivot, name, color, curve.reverse(), lockEndDirections); }
    /**
     * Ignores the order of the two routes and looks at neither node nor passing.
     */
    public boolean pair(UUID a, UUID b) { return incoming.equals(a) && outgoing.equals(b) || incoming.equals(b) && outgoing.equals(a); }

    /**
     * No bend is needed when the outgoing route carries straight on from the incoming one (within
     * the 1e-5 radians the navigation tolerates without stopping to turn); turning back onto the
     * same route always needs one.
     */
    public static boolean needed(FlightGraph.Node node, FlightGraph.Route incoming, FlightGraph.Route outgoing) {
        // The incoming route's tangent at the node points away from it, so it is flipped to give
        // the arrival heading.
        return incoming.id().equals(outgoing.id()) || FlightSteering.angle(incoming.leaving(node.id()).tangent(0).m_82490_(-1), outgoing.leaving(node.id()).tangent(0)) > 1.0E-5;
    }

    /**
     * A passing bend cuts the corner with the node's pass radius: it is trimmed radius*tan(turn/2)
     * along both routes (at least 1, at most JUNCTION_RADIUS), so a circle of that radius would
     * touch both. A departure bend takes the docked ship from its arrival heading onto the
     * outgoing route with the departure radius. Whatever comes out sharper than half the radius,
     * longer than the 40 blocks FlightGraph allows a bend, or passing back onto its own route,
     * becomes a pivot.
     */
    public static FlightBend generate(FlightGraph.Node node, FlightGraph.Route incoming, FlightGraph.Route outgoing, boolean passing) {
        var in = incoming.leaving(node.id()); var out = outgoing.leaving(node.id());
        double radius = passing ? node.passRadius() : node.departureRadius(), entry = 0, exit = 0;
        FlightCurve curve = null;
        if (radius > 0) {
            var arrival = in.tangent(0).m_82490_(-1);
            // A passing bend back onto its own route skips this branch, keeps a null curve and
            // becomes a pivot.
            if (passing && !incoming.id().equals(outgoing.id())) {
                // Radius 8 and a 90-degree turn give 8 * tan(45°) = 8 blocks of trim before
                // clamping.
                double trim = Math.max(1, Math.min(FlightNavigation.JUNCTION_RADIUS, radius * Math.tan(FlightSteering.angle(arrival, out.tangent(0)) / 2)));
                var joined = FlightCurve.join(in.reverse(), out, trim);
                // The ends are put exactly on the routes, where FlightGraph.restoreBend looks for them.
                entry = Math.min(trim, in.length() / 3); exit = Math.min(trim, out.length() / 3);
                curve = FlightEditing.align(new FlightCurve(in.position(entry), joined.controls, out.position(exit)), in.tangent(entry).m_82490_(-1), out.tangent(exit));
                if (curve.length() > 40 || curve.minimumRadius() < radius / 2) curve = null;
            } else if (!passing) {
                // A null result from departure also leaves the curve null, making a pivot.
                var departure = FlightManeuver.departure(node.point(), arrival, out, radius);
                if (departure != null) { curve = departure.curve(); exit = departure.exit(); }
            }
        }
        boolean pivot = curve == null;
        // A pivot has no trim: its curve starts and ends at the node point.
        if (pivot) { entry = exit = 0; curve = FlightCurve.straight(node.point(), node.point()); }
        // A generated bend always gets a fresh id, an empty name and colour 0.
        return new FlightBend(UUID.randomUUID(), node.id(), incoming.id(), outgoing.id(), passing, entry, exit, radius, pivot, "", 0, curve);
    }
}
