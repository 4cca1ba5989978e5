// Stand-in for Minecraft 1.20.1: net.minecraft.core.SectionPos, only what dorvovo calls.
package net.minecraft.core;

/**
 * This stub extends BlockPos, whereas the game's SectionPos extends Vec3i.
 */
public class SectionPos extends BlockPos {
    private SectionPos(int x, int y, int z) { super(x, y, z); }
    public static SectionPos m_123199_(BlockPos p) { return new SectionPos(p.m_123341_() >> 4, p.m_123342_() >> 4, p.m_123343_() >> 4); }
    public BlockPos m_123249_() { return new BlockPos(x << 4, y << 4, z << 4); }
}
