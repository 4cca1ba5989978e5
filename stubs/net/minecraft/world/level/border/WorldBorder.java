// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.border.WorldBorder, only what dorvovo calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    /**
     * The bounds stay fixed at the default border; unlike Minecraft's, this border never moves or
     * resizes.
     */
    private double minX = -29999984, minZ = -29999984, maxX = 29999984, maxZ = 29999984;
    public double m_61955_() { return minX; }
    public double m_61956_() { return minZ; }
    public double m_61957_() { return maxX; }
    public double m_61958_() { return maxZ; }
    public boolean m_61937_(BlockPos pos) { return pos.m_123341_() + 1 > minX && pos.m_123341_() < maxX && pos.m_123343_() + 1 > minZ && pos.m_123343_() < maxZ; }
    public boolean m_61935_(AABB box) { return box.f_82291_ > minX && box.f_82288_ < maxX && box.f_82293_ > minZ && box.f_82290_ < maxZ; }
    public BlockPos m_187569_(double x, double y, double z) { return BlockPos.m_274561_(Math.max(minX, Math.min(maxX - 1, x)), y, Math.max(minZ, Math.min(maxZ - 1, z))); }
}
