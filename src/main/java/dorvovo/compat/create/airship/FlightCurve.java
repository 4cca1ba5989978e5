/*
 * Builds a Bezier curve from a start, up to sixteen interior points and an end, and answers
 * queries by distance travelled in blocks. The constructor rejects null or non-finite points,
 * derives the point lists used for the first and second derivatives, and fills a cumulative
 * distance table from 1024 evenly spaced parameter steps. parameter inverts that table, and
 * position and tangent build on it. minimumRadius scans curvature and caches the result, while
 * straight, reverse, elevated and join return new curves.
 */
package dorvovo.compat.create.airship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/** Bezier curve of arbitrary degree with a sampled arc-length table for distance-based lookup. */
public final class FlightCurve {
    private static final int SAMPLES = 1024;
    public final Vec3 start, control1, control2, end;
    public final List<Vec3> controls;
    private final List<Vec3> points, firstDerivative, secondDerivative;
    /**
     * distance[i] is the summed length up to t = i/1024, so distance[0] stays zero and later
     * entries never drop, which lets parameter binary-search the array.
     */
    private final double[] distance = new double[SAMPLES + 1];
    /**
     * Cached reversed curve; reverse links the pair both ways, so reversing twice returns this
     * instance.
     */
    private FlightCurve reversed;
    /**
     * NaN marks "not yet computed"; minimumRadius stores its answer here on the first call.
     */
    private double minimumRadius = Double.NaN;

    public FlightCurve(Vec3 start, Vec3 control1, Vec3 control2, Vec3 end) { this(start, List.of(control1, control2), end); }
    public FlightCurve(Vec3 start, List<Vec3> controls, Vec3 end) {
        if (controls.size() > 16) throw new IllegalArgumentException("airship.error.control_count");
        List<Vec3> all = new ArrayList<>(); all.add(start); all.addAll(controls); all.add(end);
        for (Vec3 p : all) if (!finite(p)) throw new IllegalArgumentException("airship.error.coordinates");
        this.start = start; this.end = end; this.controls = List.copyOf(controls); this.points = List.copyOf(all);
        firstDerivative = differentiate(points); secondDerivative = differentiate(firstDerivative);
        // With no controls the curve stays degree one, and these two fields only hold points at a
        // third and two thirds, which evaluation never reads.
        control1 = controls.isEmpty() ? start.m_165921_(end, 1.0 / 3.0) : controls.get(0);
        control2 = controls.isEmpty() ? start.m_165921_(end, 2.0 / 3.0) : controls.get(controls.size() - 1);
        Vec3 previous = start;
        for (int i = 1; i <= SAMPLES; i++) { Vec3 next = at(i / (double) SAMPLES); distance[i] = distance[i-1] + next.m_82554_(previous); previous = next; }
    }
    public static boolean finite(Vec3 p) { return p != null && Double.isFinite(p.f_82479_) && Double.isFinite(p.f_82480_) && Double.isFinite(p.f_82481_); }
    public static FlightCurve straight(Vec3 start, Vec3 end) { return new FlightCurve(start, start.m_165921_(end, 1.0/3.0), start.m_165921_(end, 2.0/3.0), end); }
    public Vec3 at(double t) { return evaluate(points, Math.max(0.0, Math.min(1.0, t))); }
    /**
     * Unlike at, t is not clamped here; on a degree-one curve the second-derivative list is empty,
     * so evaluate returns f_82478_.
     */
    public Vec3 derivative(double t) { return evaluate(firstDerivative, t); }
    public Vec3 secondDerivative(double t) { return evaluate(secondDerivative, t); }
    private static List<Vec3> differentiate(List<Vec3> points) { List<Vec3> result = new ArrayList<>(); int degree = points.size() - 1; for (int i = 0; i < degree; i++) result.add(points.get(i+1).m_82546_(points.get(i)).m_82490_(degree)); return result; }
    /**
     * Each pass blends every entry toward its neighbour by t and drops the last point, until one
     * point is left in xyz[0..2].
     */
    private static Vec3 evaluate(List<Vec3> points, double t) { if (points.isEmpty()) return Vec3.f_82478_; double[] xyz = new double[points.size() * 3]; for (int i = 0; i < points.size(); i++) { Vec3 p = points.get(i); xyz[i*3] = p.f_82479_; xyz[i*3+1] = p.f_82480_; xyz[i*3+2] = p.f_82481_; } for (int n = points.size() - 1; n > 0; n--) for (int i = 0; i < n * 3; i++) xyz[i] += (xyz[i+3] - xyz[i]) * t; return new Vec3(xyz[0], xyz[1], xyz[2]); }
    public double length() { return distance[SAMPLES]; }
    public double minimumRadius() {
        if (!Double.isNaN(minimumRadius)) return minimumRadius;
        if (length() < 1.0e-9) return minimumRadius = 0.0;
        double maximum = 0.0; int peak = 0;
        // A derivative turned against the previous sample's passed zero between them: a cusp.
        for (int i = 0; i <= SAMPLES; i++) { double c = i > 0 && derivative(i / (double) SAMPLES).m_82526_(derivative((i - 1.0) / SAMPLES)) < 0 ? Double.POSITIVE_INFINITY : curvature(i / (double) SAMPLES); if (c > maximum) { maximum = c; peak = i; } }
        // Infinite curvature comes only from a cusp, so the radius is taken as zero.
        if (Double.isInfinite(maximum)) return minimumRadius = 0.0;
        if (maximum < 1.0e-12) return minimumRadius = Double.POSITIVE_INFINITY;
        // The search is limited to one sample either side of the coarse peak.
        double lo = Math.max(0.0, (peak - 1.0) / SAMPLES), hi = Math.min(1.0, (peak + 1.0) / SAMPLES);
        // Each of the 24 ternary steps keeps two thirds of the bracket, shrinking it to about 6e-5
        // of its width; the largest probed value is kept even if the bracket moves away from it.
        for (int i = 0; i < 24; i++) { double a = lo + (hi - lo)/3.0, b = hi - (hi - lo)/3.0, ca = curvature(a), cb = curvature(b); maximum = Math.max(maximum, Math.max(ca, cb)); if (ca < cb) lo = a; else hi = b; }
        return minimumRadius = 1.0 / maximum;
    }
    private double curvature(double t) { Vec3 d = derivative(t); double speed = d.m_82553_(); return speed < 1.0e-10 ? Double.POSITIVE_INFINITY : d.m_82537_(secondDerivative(t)).m_82553_() / (speed * speed * speed); }
    /**
     * Between table entries the result is interpolated linearly, e.g. blocks 3.25 with
     * distance[3]=3 and distance[4]=4 gives upper 4, lower 3 and returns 3.25/1024.
     */
    public double parameter(double blocks) { if (!Double.isFinite(blocks)) throw new IllegalArgumentException("airship.error.coordinates"); if (blocks <= 0 || length() < 1.0e-9) return 0; if (blocks >= length()) return 1; int upper = Arrays.binarySearch(distance, blocks); if (upper >= 0) return upper / (double) SAMPLES; upper = -upper - 1; int lower = upper - 1; double span = distance[upper] - distance[lower]; return (lower + (span < 1.0e-12 ? 0.0 : (blocks - distance[lower]) / span)) / SAMPLES; }
    public Vec3 position(double blocks) { return at(parameter(blocks)); }
    /**
     * If the derivative vanishes, the fallback is a difference of samples 0.001 either side, then
     * the end-minus-start chord.
     */
    public Vec3 tangent(double blocks) { double t = parameter(blocks); Vec3 v = derivative(t); if (v.m_82556_() < 1.0e-12) v = at(Math.min(1.0, t + .001)).m_82546_(at(Math.max(0.0, t - .001))); if (v.m_82556_() < 1.0e-12) v = end.m_82546_(start); return v.m_82541_(); }
    public FlightCurve reverse() { if (reversed == null) { ArrayList<Vec3> c = new ArrayList<>(controls); Collections.reverse(c); reversed = new FlightCurve(end, c, start); reversed.reversed = this; } return reversed; }
    /**
     * Point i mixes points i and i-1 with weight i/(n+1), adding one control; this is refused at
     * 16 so the constructor's limit still holds.
     */
    public FlightCurve elevated() { if (controls.size() == 16) throw new IllegalArgumentException("airship.error.control_count"); int n = points.size() - 1; ArrayList<Vec3> c = new ArrayList<>(); for (int i = 1; i <= n; i++) c.add(points.get(i).m_165921_(points.get(i-1), i / (double)(n + 1))); return new FlightCurve(start, c, end); }
    /**
     * Example: radius 5, incoming length 9 and outgoing length 30 give a=3, b=5 and handle
     * max(0.25, 2.25) = 2.25.
     */
    public static FlightCurve join(FlightCurve incoming, FlightCurve outgoing, double radius) { double a = Math.min(radius, incoming.length() / 3.0), b = Math.min(radius, outgoing.length() / 3.0); Vec3 from = incoming.position(incoming.length() - a), to = outgoing.position(b); double handle = Math.max(.25, Math.min(a, b)*.75); return new FlightCurve(from, from.m_82549_(incoming.tangent(incoming.length()-a).m_82490_(handle)), to.m_82546_(outgoing.tangent(b).m_82490_(handle)), to); }
}
