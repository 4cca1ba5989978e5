// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.shapes.VoxelShape, only what dorvovo calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;
    public VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> m_83299_() { return boxes; }
    public AABB m_83215_() { if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape."); AABB b = boxes.get(0); for (AABB a : boxes) b = b.m_82367_(a); return b; }
    public boolean m_83281_() { return boxes.isEmpty(); }
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 d = to.m_82546_(from); if (d.m_82556_() < 1.0E-7) return null;
        double best = Double.MAX_VALUE; Direction face = null;
        for (AABB box : boxes) {
            AABB b = box.m_82338_(pos);
            // Tests the start point itself and reports it as the hit; Minecraft tests, and
            // reports, a point moved 0.001 of the ray past the start.
            if (b.m_82390_(from)) return new BlockHitResult(from, Direction.m_122366_(d.f_82479_, d.f_82480_, d.f_82481_).m_122424_(), pos, true);
            double lo = 0, hi = 1; Direction f = null;
            double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, v = {d.f_82479_, d.f_82480_, d.f_82481_}, mn = {b.f_82288_, b.f_82289_, b.f_82290_}, mx = {b.f_82291_, b.f_82292_, b.f_82293_};
            Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
            for (int k = 0; k < 3 && lo <= hi; k++) {
                if (Math.abs(v[k]) < 1.0E-12) { if (o[k] < mn[k] || o[k] > mx[k]) lo = 2; continue; }
                double t1 = (mn[k] - o[k]) / v[k], t2 = (mx[k] - o[k]) / v[k];
                Direction enter = v[k] > 0 ? faces[k][0] : faces[k][1];
                if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
                if (t1 > lo) { lo = t1; f = enter; }
                hi = Math.min(hi, t2);
            }
            if (lo <= hi && f != null && lo < best) { best = lo; face = f; }
        }
        return face == null ? null : new BlockHitResult(from.m_82549_(d.m_82490_(best)), face, pos, false);
    }
}
