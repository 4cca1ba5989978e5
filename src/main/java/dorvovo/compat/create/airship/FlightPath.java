package dorvovo.compat.create.airship;

import java.util.List;

import net.minecraft.world.phys.Vec3;

/** Curves flown one after another, addressed by arc length over the whole chain. */
public final class FlightPath {
    public final List<FlightCurve> curves;

    public FlightPath(List<FlightCurve> curves) {
        if (curves.isEmpty()) throw new IllegalArgumentException("airship.error.length");
        this.curves = List.copyOf(curves);
    }
    public double length() { double total = 0; for (FlightCurve c : curves) total += c.length(); return total; }
    public Vec3 position(double blocks) { int i = index(blocks); return curves.get(i).position(blocks - offset(i)); }
    public Vec3 tangent(double blocks) { int i = index(blocks); return curves.get(i).tangent(blocks - offset(i)); }
    /**
     * A distance on a seam belongs to the later curve, so the tangent there already points along
     * what follows; distances past the end stay on the last curve.
     */
    private int index(double blocks) {
        double start = 0;
        for (int i = 0; i < curves.size() - 1; i++) { start += curves.get(i).length(); if (blocks < start) return i; }
        return curves.size() - 1;
    }
    private double offset(int index) { double start = 0; for (int i = 0; i < index; i++) start += curves.get(i).length(); return start; }
}
