/*
 * Moves a position one tick toward a target. It splits the remaining gap over the ticks left and
 * caps the step by speed.
 */
package dorvovo.compat.create.airship;

import net.minecraft.world.phys.Vec3;

final class FlightInterpolation {
  private FlightInterpolation() {}

  static Vec3 next(Vec3 position, Vec3 target, int remaining, double speed) {
    // A remaining count of zero or less is treated as 1, so the full gap is tried in one step and
    // then capped.
    Vec3 step = target.m_82546_(position)
        .m_82490_(1.0 / Math.max(1, remaining));
    // For position (0,0,0), target (10,0,0), two ticks left and speed 2, the step would be 5, but
    // the limit is 2.5, so the result is (2.5,0,0). The limit is never below 1.
    double limit = Math.max(1.0, Math.abs(speed) * 1.25);
    if (step.m_82556_() > limit * limit) {
      step = step.m_82541_().m_82490_(limit);
    }
    return position.m_82549_(step);
  }
}
