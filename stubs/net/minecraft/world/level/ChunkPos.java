// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.ChunkPos, only what dorvovo calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_, f_45579_;
    public ChunkPos(int x, int z) { f_45578_ = x; f_45579_ = z; }
    public ChunkPos(BlockPos pos) { this(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    public ChunkPos(long packed) { this(m_45592_(packed), m_45602_(packed)); }
    public static long m_45589_(int x, int z) { return (long) x & 4294967295L | ((long) z & 4294967295L) << 32; }
    public static int m_45592_(long packed) { return (int) (packed & 4294967295L); }
    public static int m_45602_(long packed) { return (int) (packed >>> 32 & 4294967295L); }
    public long m_45588_() { return m_45589_(f_45578_, f_45579_); }
    public int m_45604_() { return f_45578_ << 4; }
    public int m_45605_() { return f_45579_ << 4; }
    /**
     * Adds 7 to the lowest block where the game adds 8, so chunk x 1 gives 23, not 24.
     */
    public int m_151390_() { return m_45604_() + 7; }
    public int m_151393_() { return m_45605_() + 7; }
    public BlockPos m_151394_(int y) { return new BlockPos(m_151390_(), y, m_151393_()); }
    public boolean equals(Object o) { return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_; }
    public int hashCode() { return Long.hashCode(m_45588_()); }
    public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
