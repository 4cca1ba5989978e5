// Stand-in for Minecraft 1.20.1: net.minecraft.core.BlockPos, only what dorvovo calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos implements Comparable<BlockPos> {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0), ZERO = f_121853_;
    protected int x, y, z;
    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public int m_123304_(Direction.Axis a) { return a == Direction.Axis.X ? x : a == Direction.Axis.Y ? y : z; }
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    public int hashCode() { return (y + z * 31) * 31 + x; }
    public int compareTo(BlockPos p) { return y != p.y ? Integer.compare(y, p.y) : z != p.z ? Integer.compare(z, p.z) : Integer.compare(x, p.x); }
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
    public String m_123344_() { return x + ", " + y + ", " + z; }
    public long m_121878_() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
    public static BlockPos m_122022_(long v) { return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38)); }
    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }
    public static BlockPos m_274446_(Vec3 v) { return m_274561_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos m_121955_(BlockPos p) { return m_7918_(p.x, p.y, p.z); }
    public BlockPos m_121996_(BlockPos p) { return m_7918_(-p.x, -p.y, -p.z); }
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    public BlockPos m_7494_() { return m_6630_(1); }
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }
    /**
     * Returns a new copy, while Minecraft returns this same object for an immutable position.
     */
    public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    public Vec3 m_252807_() { return Vec3.m_82512_(this); }
    public double m_123331_(BlockPos p) { double a = x - p.x, b = y - p.y, c = z - p.z; return a * a + b * b + c * c; }
    public double m_203193_(Vec3 p) { double a = x + 0.5 - p.f_82479_, b = y + 0.5 - p.f_82480_, c = z + 0.5 - p.f_82481_; return a * a + b * b + c * c; }
    public int m_123333_(BlockPos p) { return Math.abs(x - p.x) + Math.abs(y - p.y) + Math.abs(z - p.z); }
    public boolean m_123314_(BlockPos p, double d) { return m_123331_(p) < d * d; }
    /**
     * Builds a list of separate positions with x changing fastest, then z, then y, while Minecraft
     * yields one reused mutable position with x fastest, then y, then z, so callers there must
     * copy each one they keep.
     */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { List<BlockPos> l = new ArrayList<>(); for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++) for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++) for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++) l.add(new BlockPos(i, j, k)); return l; }
}
