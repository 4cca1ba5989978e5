/*
 * Builds, times, samples and stores curved paths held as point lists. fit reduces a sampled path
 * to one cubic Bézier pinned to its first and last points and returns 65 evenly spaced curve
 * points; smooth simply delegates to it. length and sample walk the polyline by arc length.
 * ejectorTicks asks Create's EntityLauncher for a flight time, and save and load round-trip points
 * through NBT.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.logistics.depot.EntityLauncher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.phys.Vec3;

public class ArcaneFlightPath {
    /**
     * Clamps value to 0 to 1 and picks a curve by kind mod 3: 0 is smoothstep, 1 is cosine, and 2
     * is smootherstep. floorMod wraps negatives, so kind -1 selects 2, and every curve maps 0.5 to
     * 0.5.
     */
    public static double ease(double value, int kind) {
        double t = Math.max(.0, Math.min(1.0, value));
        return switch (Math.floorMod(kind, 3)) {
            case 1 -> (1.0 - Math.cos(Math.PI * t)) / 2.0;
            case 2 -> t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
            default -> t * t * (3.0 - 2.0 * t);
        };
    }

    public static List<Vec3> smooth(List<Vec3> input) {
        return fit(input);
    }

    public static List<Vec3> fit(List<Vec3> input) {
        // Empty, single-point and two-point inputs come back as plain copies.
        if (input.size() < 3) return List.copyOf(input);
        Vec3 a = input.get(0);
        Vec3 d = input.get(input.size() - 1);
        double total = length(input);
        // A path of near-zero length collapses to its two endpoints.
        if (total < 1.0e-8) return List.of(a, d);
        double aa = 0, ab = 0, bb = 0;
        double distance = 0;
        Vec3 ar = Vec3.f_82478_;
        Vec3 br = Vec3.f_82478_;
        // Least squares over the interior points, each given t as its fraction of chord length.
        // The residual r removes the fixed end terms, and the sums build the 2x2 normal equations
        // for the inner controls b and c.
        for (int i = 1; i + 1 < input.size(); i++) {
            distance += input.get(i).m_82554_(input.get(i - 1));
            double t = distance / total;
            double s = 1 - t;
            double u = 3 * s * s * t;
            double v = 3 * s * t * t;
            Vec3 r = input.get(i).m_82546_(a.m_82490_(s * s * s)).m_82546_(d.m_82490_(t * t * t));
            aa += u * u;
            ab += u * v;
            bb += v * v;
            ar = ar.m_82549_(r.m_82490_(u));
            br = br.m_82549_(r.m_82490_(v));
        }
        // Solved by Cramer's rule. With exactly one interior point (3-point input), aa*bb equals
        // ab*ab, so det is 0 and the fallback runs.
        double det = aa * bb - ab * ab;
        Vec3 b;
        Vec3 c;
        if (det > 1.0e-9) {
            b = ar.m_82490_(bb).m_82546_(br.m_82490_(ab)).m_82490_(1.0 / det);
            c = br.m_82490_(aa).m_82546_(ar.m_82490_(ab)).m_82490_(1.0 / det);
        } else {
            // q is the quadratic control point that puts the curve through the middle input point
            // at t = 0.5; lerping 2/3 of the way toward q raises it to cubic controls.
            Vec3 q = input.get(input.size() / 2).m_82490_(2.0).m_82546_(a.m_82549_(d).m_82490_(.5));
            b = a.m_165921_(q, 2.0 / 3.0);
            c = d.m_165921_(q, 2.0 / 3.0);
        }
        List<Vec3> result = new ArrayList<>(65);
        // Steps of 1/64 give 65 points, starting exactly at a and ending exactly at d.
        for (int i = 0; i <= 64; i++) {
            double t = i / 64.0;
            double s = 1 - t;
            result.add(a.m_82490_(s * s * s).m_82549_(b.m_82490_(3 * s * s * t)).m_82549_(c.m_82490_(3 * s * t * t)).m_82549_(d.m_82490_(t * t * t)));
        }
        return List.copyOf(result);
    }

    public static double ejectorTicks(List<Vec3> path) {
        if (path.size() < 2) return 3.0;
        Vec3 delta = path.get(path.size() - 1).m_82546_(path.get(0));
        // Horizontal distance and vertical offset are rounded to whole blocks for the launcher,
        // and the result is never below 3 ticks.
        return Math.max(3.0, new EntityLauncher((int) Math.round(delta.m_165924_()), (int) Math.round(delta.f_82480_)).getTotalFlyingTicks());
    }

    public static double length(List<Vec3> path) {
        double n = 0;
        for (int i = 1; i < path.size(); i++) n += path.get(i - 1).m_82554_(path.get(i));
        return n;
    }

    public static Vec3 sample(List<Vec3> path, double progress) {
        if (path.isEmpty()) return Vec3.f_82478_;
        // Example: points (0,0,0), (1,0,0), (3,0,0) at progress 0.5 give distance 1.5; after the
        // first segment 0.5 remains, and 0.5/2 gives (1.5,0,0).
        double distance = length(path) * Math.max(0.0, Math.min(1.0, progress));
        for (int i = 1; i < path.size(); i++) {
            double d = path.get(i - 1).m_82554_(path.get(i));
            if (distance <= d) return path.get(i - 1).m_165921_(path.get(i), d < 1.0e-8 ? 0.0 : distance / d);
            distance -= d;
        }
        // Reached only when rounding leaves distance past the last segment.
        return path.get(path.size() - 1);
    }

    public static ListTag save(List<Vec3> points) {
        ListTag list = new ListTag();
        for (Vec3 point : points) {
            CompoundTag entry = new CompoundTag();
            entry.m_128347_("X", point.f_82479_);
            entry.m_128347_("Y", point.f_82480_);
            entry.m_128347_("Z", point.f_82481_);
            list.add(entry);
        }
        return list;
    }

    public static List<Vec3> load(ListTag list) {
        List<Vec3> result = new ArrayList<>();
        // Entries after the first 2048 are ignored.
        for (int i = 0; i < Math.min(2048, list.size()); i++) {
            CompoundTag p = list.m_128728_(i);
            double x = p.m_128459_("X"), y = p.m_128459_("Y"), z = p.m_128459_("Z");
            // Non-finite or out-of-range points are skipped silently, so the result can be shorter
            // than the tag list.
            if (Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z) && Math.abs(x) < 3.0e7 && Math.abs(z) < 3.0e7 && Math.abs(y) < 2048.0) {
                result.add(new Vec3(x, y, z));
            }
        }
        return List.copyOf(result);
    }
}
