// Stand-in for Minecraft 1.20.1: net.minecraft.BlockUtil, only what dorvovo calls.
package net.minecraft;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockUtil {
    public static class FoundRectangle {
        public final BlockPos f_124348_; public final int f_124349_, f_124350_;
        public FoundRectangle(BlockPos minCorner, int axis1Size, int axis2Size) { f_124348_ = minCorner; f_124349_ = axis1Size; f_124350_ = axis2Size; }
    }
    private static BlockPos at(BlockPos c, Direction.Axis a1, int i, Direction.Axis a2, int j) { Direction d1 = Direction.m_122387_(a1, Direction.AxisDirection.POSITIVE), d2 = Direction.m_122387_(a2, Direction.AxisDirection.POSITIVE); return c.m_5484_(d1, i).m_5484_(d2, j); }
    private static int run(BlockPos c, Direction.Axis a1, int i, Direction.Axis a2, int step, int max, Predicate<BlockPos> p) { int n = 0; while (n + 1 < max && p.test(at(c, a1, i, a2, (n + 1) * step))) n++; return n; }
    public static FoundRectangle m_124334_(BlockPos center, Direction.Axis axis1, int max1, Direction.Axis axis2, int max2, Predicate<BlockPos> p) {
        int lo = 0, hi = 0;
        while (hi - lo + 1 < max1 && p.test(at(center, axis1, lo - 1, axis2, 0))) lo--;
        while (hi - lo + 1 < max1 && p.test(at(center, axis1, hi + 1, axis2, 0))) hi++;
        int[] down = new int[hi - lo + 1], up = new int[hi - lo + 1];
        for (int i = lo; i <= hi; i++) { down[i - lo] = run(center, axis1, i, axis2, -1, max2, p); up[i - lo] = run(center, axis1, i, axis2, 1, max2, p); }
        int best = 0, bl = 0, bh = 0, bd = 0, bu = 0;
        for (int l = lo; l <= 0; l++) for (int h = 0; h <= hi; h++) {
            int d = Integer.MAX_VALUE, u = Integer.MAX_VALUE;
            for (int i = l; i <= h; i++) { d = Math.min(d, down[i - lo]); u = Math.min(u, up[i - lo]); }
            if (d + u + 1 > max2) u = max2 - 1 - d;
            int area = (h - l + 1) * (d + u + 1);
            if (area > best) { best = area; bl = l; bh = h; bd = d; bu = u; }
        }
        return new FoundRectangle(at(center, axis1, bl, axis2, -bd), bh - bl + 1, bd + bu + 1);
    }
}
