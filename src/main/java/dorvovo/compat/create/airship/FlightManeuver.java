package dorvovo.compat.create.airship;

import java.util.List;

import net.minecraft.world.phys.Vec3;

import dorvovo.RevivalFeatures;

/** Short temporary curves that take a ship from its own heading onto a route. */
public final class FlightManeuver {
    private FlightManeuver() {}

    public record Departure(FlightCurve curve, double exit) {}

    // Handle lengths tried for the plain cubic, as shares of the span.
    private static final double[] HANDLES = {.2, .35, .5, .7, 1};
    // Exit distances tried by departure, in multiples of the radius.
    private static final double[] EXITS = {2, 3, 4, 6, 8, 12, 16};

    public static double defaultRadius() { return RevivalFeatures.AIRSHIP_DEFAULT_BEND_RADIUS.get(); }

    /**
     * Shortest curve found from position along forward to point along tangent whose curvature
     * radius never drops below radius and whose length stays under maxLength, or null. Cubics are
     * tried first; when none fits, curves swung out sideways by one or two diameters make room for
     * sharp and reversing turns.
     */
    public static FlightCurve compact(Vec3 position, Vec3 forward, Vec3 point, Vec3 tangent, double radius, double maxLength) {
        double chord = position.m_82554_(point);
        // The straight distance alone must be under maxLength; a NaN chord also fails. Zero-length
        // directions cannot be normalised, so they give null.
        if (!(chord < maxLength) || forward.m_82556_() < 1.0E-12 || tangent.m_82556_() < 1.0E-12) return null;
        Vec3 f = forward.m_82541_(), t = tangent.m_82541_();
        // Handles scale with at least the diameter, so close points still get room to turn: radius
        // 5 and chord 4 give a span of 10 and handles of 2 to 10 blocks.
        double span = Math.max(chord, 2 * radius);
        FlightCurve best = null;
        for (double share : HANDLES) {
            Vec3 a = position.m_82549_(f.m_82490_(share * span)), b = point.m_82546_(t.m_82490_(share * span));
            best = shorter(best, new FlightCurve(position, List.of(a, b), point), radius, maxLength);
        }
        if (best != null) return best;
        // Both ends are swung out to the same side of the turn, which is the opposite side of each
        // end's own direction: a loop that can even turn right round.
        Vec3 a = position.m_82549_(f.m_82490_(2 * radius)), b = point.m_82546_(t.m_82490_(2 * radius)), fromSide = side(f), toSide = side(t);
        for (double swing : new double[] {2 * radius, -2 * radius, 4 * radius, -4 * radius})
            best = shorter(best, new FlightCurve(position, List.of(a, a.m_82546_(fromSide.m_82490_(swing)), b.m_82549_(toSide.m_82490_(swing)), b), point), radius, maxLength);
        return best;
    }

    // Horizontal direction square to the given one (the x axis for a vertical one).
    private static Vec3 side(Vec3 direction) {
        Vec3 side = direction.m_82537_(new Vec3(0, 1, 0));
        // A vertical direction has no horizontal square, so the x axis is used.
        return side.m_82556_() < 1.0E-6 ? new Vec3(1, 0, 0) : side.m_82541_();
    }

    private static FlightCurve shorter(FlightCurve best, FlightCurve candidate, double radius, double maxLength) {
        // A candidate must be strictly under maxLength, shorter than the best so far, and never
        // sharper than radius.
        return candidate.length() < maxLength && (best == null || candidate.length() < best.length()) && candidate.minimumRadius() >= radius ? candidate : best;
    }

    /**
     * Curve from a ship standing at position with its nose pointing elsewhere onto route (the
     * route's curve leaving the ship's node), joining it a few radii along; the shortest one
     * found wins, and none longer than 40 blocks is accepted.
     */
    public static Departure departure(Vec3 position, Vec3 nose, FlightCurve route, double radius) {
        Departure best = null;
        double previous = -1;
        for (double multiple : EXITS) {
            // Exits are clamped to the route length: with a 30-block route and radius 5 the tries
            // are 10, 15, 20, 30, then 30 again, which stops the loop.
            double exit = Math.min(route.length(), multiple * radius);
            if (exit <= previous) break;
            previous = exit;
            // Each later try is capped by the best length so far, so compact only returns a
            // shorter curve; a null keeps the previous best.
            FlightCurve curve = compact(position, nose, route.position(exit), route.tangent(exit), radius, best == null ? 40 : best.curve().length());
            if (curve != null) best = new Departure(curve, exit);
        }
        return best;
    }
}
