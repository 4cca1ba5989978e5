/*
 * Reshapes a flight curve so that it leaves its start and reaches its end along given directions,
 * moving only the first and last control points. It also turns a node's facing into a direction
 * vector.
 */
package dorvovo.compat.create.airship;

import java.util.ArrayList;

import net.minecraft.world.phys.Vec3;

public final class FlightEditing {
  private FlightEditing() {}

  public static FlightCurve align(FlightCurve curve, Vec3 startDirection, Vec3 endDirection) {
    while (curve.controls.size() < 2) curve = curve.elevated();
    ArrayList<Vec3> points = new ArrayList<>(curve.controls);
    if (startDirection != null) {
      // Keeps the first control's distance from start but moves it along the normalized direction.
      // For start (0,0,0), control (3,4,0) and direction (0,0,2), the control becomes (0,0,5). The
      // 1.0E-3 floor stops a control that sits on start from collapsing to zero length.
      points.set(0, curve.start.m_82549_(startDirection.m_82541_()
          .m_82490_(Math.max(1.0E-3, points.get(0).m_82554_(curve.start)))));
    }
    int last = points.size() - 1;
    if (endDirection != null) {
      // Subtracts, so endDirection means the heading on arrival: the last control sits behind end
      // along that heading.
      points.set(last, curve.end.m_82546_(endDirection.m_82541_()
          .m_82490_(Math.max(1.0E-3, points.get(last).m_82554_(curve.end)))));
    }
    return new FlightCurve(curve.start, points, curve.end);
  }

  public static FlightCurve alignAxes(FlightCurve curve, Vec3 start, Vec3 end) {
    return align(curve, axisDirection(start, curve.tangent(0.0)),
        axisDirection(end, curve.tangent(curve.length())));
  }

  private static Vec3 axisDirection(Vec3 axis, Vec3 tangent) {
    // Flips the axis so it agrees with the curve's tangent. Axis (1,0,0) with tangent (-0.5,0,0.8)
    // has a dot product of -0.5, so it becomes (-1,0,0). A null axis leaves that end unchanged.
    return axis == null ? null : axis.m_82490_(axis.m_82526_(tangent) < 0.0 ? -1.0 : 1.0);
  }

  public static Vec3 direction(FlightGraph.Node node) {
    return node == null ? null : Vec3.m_82528_(node.facing().m_122436_());
  }
}
