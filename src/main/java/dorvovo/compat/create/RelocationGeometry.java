/*
 * Resolves collisions between oriented boxes with a separating-axis test. It searches for the
 * shortest translation, built from straight moves along world axes, that frees every moving box
 * from every obstacle. correction wraps the box lists into a contact function. solve explores
 * offsets nearest-first and, at each contact, branches along the moves that exits computes for
 * that pair.
 */
package dorvovo.compat.create;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.function.Function;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Small piecewise-linear search for a short translation that separates oriented boxes. */
public abstract class RelocationGeometry {
    protected static final Vec3[] WORLD = {new Vec3(1, 0, 0), new Vec3(0, 1, 0), new Vec3(0, 0, 1)};
    protected static final double EPS = 1e-7;
    /**
     * The axes are the box's unit directions and half holds the matching half-extents. bounds is a
     * world-aligned hull used for fast rejection. move shifts the centre and the bounds but keeps
     * the orientation.
     */
    public record Box(Vec3 center, Vec3[] axes, double[] half, AABB bounds) {
        public Box move(Vec3 v) { return new Box(center.m_82549_(v), axes, half, bounds.m_82383_(v)); }
        /**
         * Half-width of the box projected onto n. For an axis-aligned box with half-extents 0.5,
         * radius along the x axis is 0.5.
         */
        double radius(Vec3 n) { double r = 0; for (int i = 0; i < 3; i++) r += half[i] * Math.abs(axes[i].m_82526_(n)); return r; }
    }

    public static Box axisAligned(AABB b) {
        return new Box(b.m_82399_(), WORLD, new double[]{b.m_82362_() / 2, b.m_82376_() / 2, b.m_82385_() / 2}, b);
    }

    /**
     * Candidate separating axes: the 3 axes of each box, plus the normalised cross product of each
     * pair of axes. Near-parallel pairs are dropped, so the list holds between 6 and 15 axes.
     */
    private static List<Vec3> normals(Box a, Box b) {
        ArrayList<Vec3> normals = new ArrayList<>(15);
        Collections.addAll(normals, a.axes);
        Collections.addAll(normals, b.axes);
        for (Vec3 x : a.axes) for (Vec3 y : b.axes) {
            Vec3 n = x.m_82537_(y);
            if (n.m_82556_() > 1e-12) normals.add(n.m_82541_());
        }
        return normals;
    }

    public static boolean overlaps(Box a, Box b) {
        // If the bounds do not intersect, the boxes cannot overlap, and the per-axis checks are
        // skipped.
        if (!a.bounds.m_82381_(b.bounds)) return false;
        Vec3 delta = b.center.m_82546_(a.center);
        for (Vec3 n : normals(a, b))
            if (Math.abs(delta.m_82526_(n)) >= a.radius(n) + b.radius(n) - EPS) return false;
        return true;
    }

    /** For each world axis direction, the shortest move of a along it that makes it touch b on one separating axis. */
    public static List<Vec3> exits(Box a, Box b) {
        ArrayList<Vec3> result = new ArrayList<>();
        Vec3 delta = b.center.m_82546_(a.center);
        List<Vec3> normals = normals(a, b);
        for (Vec3 axis : WORLD) for (int sign : new int[]{-1, 1}) {
            Vec3 direction = axis.m_82490_(sign);
            double distance = Double.POSITIVE_INFINITY;
            // For translation s*direction: |delta.n - s*(direction.n)| = rA + rB.
            for (Vec3 n : normals) {
                double speed = direction.m_82526_(n);
                if (Math.abs(speed) < 1e-10) continue;
                double radius = a.radius(n) + b.radius(n);
                double offset = delta.m_82526_(n);
                // Solves for the nonnegative s. For unit cubes with b's centre 0.5 along +x from
                // a's: moving +x gives (0.5+1)/1 = 1.5, and moving -x gives (0.5-1)/-1 = 0.5.
                double exit = (offset + Math.copySign(radius, speed)) / speed;
                if (exit >= 0) distance = Math.min(distance, exit);
            }
            // A direction that no axis can separate yields no entry, so the list holds at most six
            // moves.
            if (Double.isFinite(distance)) result.add(direction.m_82490_(distance));
        }
        return result;
    }

    public record Contact(Box moving, Box obstacle) {}

    public static Vec3 correction(List<Box> moving, List<Box> obstacles) {
        return solve(offset -> { for (Box original : moving) { Box box = original.move(offset);
            for (Box obstacle : obstacles) if (overlaps(box, obstacle)) return new Contact(box, obstacle); }
            return null; });
    }

    /**
     * Best-first search ordered by squared length, so the first offset with no contact is the
     * shortest one found. After 2048 pops, or once the queue is empty, it returns zero, which
     * looks the same as needing no move at all.
     */
    protected static Vec3 solve(Function<Vec3, Contact> contact) {
        PriorityQueue<Vec3> candidates = new PriorityQueue<>(Comparator.comparingDouble(Vec3::m_82556_));
        candidates.add(Vec3.f_82478_);
        HashSet<String> visited = new HashSet<>();
        for (int work = 0; work < 2048 && !candidates.isEmpty(); work++) {
            Vec3 offset = candidates.remove();
            // Offsets are rounded to 1e-7 before keying, so paths that reach the same point by
            // different routes are tested only once.
            String key = Math.round(offset.f_82479_ * 1e7) + ":" + Math.round(offset.f_82480_ * 1e7) + ":" + Math.round(offset.f_82481_ * 1e7);
            if (!visited.add(key)) continue;
            Contact hit = contact.apply(offset);
            if (hit == null) return offset;
            for (Vec3 exit : exits(hit.moving, hit.obstacle)) {
                Vec3 next = offset.m_82549_(exit);
                // Offsets longer than 4 blocks (squared length above 16) are never queued.
                if (next.m_82556_() <= 16.0) candidates.add(next);
            }
        }
        return Vec3.f_82478_;
    }

    protected RelocationGeometry() {}
}
