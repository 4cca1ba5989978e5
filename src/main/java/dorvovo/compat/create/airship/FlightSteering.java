/*
 * Vector helpers that limit how fast a ship turns. `angle` measures the angle between two
 * directions, and `rotate` turns one direction toward another by at most a given angle. `advance`
 * walks a direction-valued curve to find how far it can go before its total turning reaches a
 * limit.
 */
package dorvovo.compat.create.airship;

import java.util.function.DoubleFunction;

import net.minecraft.world.phys.Vec3;

public final class FlightSteering {
    private FlightSteering() {}

    public static double angle(Vec3 first, Vec3 second) {
        // The dot product is clamped to [-1, 1] because rounding can push it just outside, where
        // `acos` returns NaN. The result is in radians, from 0 to π.
        return Math.acos(Math.max(-1, Math.min(1, first.m_82541_().m_82526_(second.m_82541_()))));
    }

    public static boolean sameDirection(Vec3 first, Vec3 second) {
        // A zero-length vector never matches. The threshold allows an angle of about 1.4e-6
        // radians.
        return first.m_82556_() > 1.0E-12 && second.m_82556_() > 1.0E-12
                && first.m_82541_().m_82526_(second.m_82541_()) >= 0.999999999999;
    }

    public static Vec3 rotate(Vec3 facing, Vec3 target, double maximum) {
        var current = facing.m_82541_();
        var desired = target.m_82541_();
        double turn = angle(current, desired);
        if (turn <= maximum + 1.0E-10)
            return desired;
        // Nearly opposite directions give a degenerate cross product. The axis then falls back to
        // one perpendicular to the current direction and vertical, and finally to the x axis.
        var axis = current.m_82537_(desired).m_82541_();
        if (axis.m_82556_() < 0.1) {
            axis = current.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            if (axis.m_82556_() < 0.1)
                axis = new Vec3(1, 0, 0);
        }
        // Rodrigues' rotation by `maximum` radians about `axis`, which turns `current` toward
        // `desired`.
        return current.m_82490_(Math.cos(maximum)).m_82549_(axis.m_82537_(current).m_82490_(Math.sin(maximum)))
                .m_82549_(axis.m_82490_(axis.m_82526_(current) * (1 - Math.cos(maximum)))).m_82541_();
    }

    /**
     * `curve` maps a distance to a direction. Returns the distance past `start`, from 0 to
     * `length`, at which the summed angle between samples first passes `maximum`.
     */
    public static double advance(DoubleFunction<Vec3> curve, double start, double length,
            double maximum) {
        if (length <= 0)
            return 0;
        // About one sample per 0.025 blocks, kept between 8 and 512: a length of 5 gives 200
        // samples, a length of 100 gives 512.
        int samples = Math.max(8, Math.min(512, (int) Math.ceil(length / 0.025)));
        double distance = 0, covered = 0;
        var previous = curve.apply(start);
        for (int i = 1; i <= samples; i++) {
            double next = length * i / samples;
            var direction = curve.apply(start + next);
            double increment = angle(previous, direction);
            // The step that would pass the limit is bisected 20 times between the last accepted
            // distance and `next`, measuring the angle from the last accepted direction.
            if (covered + increment > maximum) {
                double low = distance, high = next;
                for (int j = 0; j < 20; j++) {
                    double middle = (low + high) / 2;
                    if (covered + angle(previous, curve.apply(start + middle)) <= maximum)
                        low = middle;
                    else
                        high = middle;
                }
                return low;
            }
            covered += increment;
            distance = next;
            previous = direction;
        }
        return length;
    }
}
