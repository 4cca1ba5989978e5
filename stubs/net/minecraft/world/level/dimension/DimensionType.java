// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.dimension.DimensionType, only what dorvovo calls.
package net.minecraft.world.level.dimension;

public class DimensionType {
    private final double scale;
    public DimensionType() { this(1.0D); }
    public DimensionType(double coordinateScale) { scale = coordinateScale; }
    public static double m_63908_(DimensionType from, DimensionType to) { return from.scale / to.scale; }
}
