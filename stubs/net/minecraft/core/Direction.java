// Stand-in for Minecraft 1.20.1: net.minecraft.core.Direction, only what dorvovo calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.joml.Quaternionf;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    private final int x, y, z;
    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int m_122429_() { return x; }
    public int m_122430_() { return y; }
    public int m_122431_() { return z; }
    /**
     * A new BlockPos on each call; Minecraft returns a shared Vec3i.
     */
    public BlockPos m_122436_() { return new BlockPos(x, y, z); }
    public int m_122411_() { return ordinal(); }
    public int m_122416_() { return switch (this) { case SOUTH -> 0; case WEST -> 1; case NORTH -> 2; case EAST -> 3; default -> -1; }; }
    public String m_122433_() { return name().toLowerCase(Locale.ROOT); }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Axis m_122434_() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public AxisDirection m_122421_() { return x + y + z > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    public Direction m_122427_() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("clockwise of " + this); }; }
    public Direction m_122428_() { return switch (this) { case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH; default -> throw new IllegalStateException("counter-clockwise of " + this); }; }
    public float m_122435_() { return (m_122416_() & 3) * 90f; }
    public Quaternionf m_253075_() { return switch (this) { case DOWN -> new Quaternionf().rotationX((float) Math.PI); case UP -> new Quaternionf(); case NORTH -> new Quaternionf().rotationXYZ((float) Math.PI / 2, 0, (float) Math.PI); case SOUTH -> new Quaternionf().rotationX((float) Math.PI / 2); case WEST -> new Quaternionf().rotationXYZ((float) Math.PI / 2, 0, (float) Math.PI / 2); case EAST -> new Quaternionf().rotationXYZ((float) Math.PI / 2, 0, -(float) Math.PI / 2); }; }
    public Quaternionf getRotation() { return m_253075_(); }
    public static Direction m_122376_(int i) { return values()[Math.abs(i % 6)]; }
    public static Direction m_122402_(String name) { for (Direction d : values()) if (d.m_122433_().equals(name)) return d; return null; }
    public static Direction m_122387_(Axis a, AxisDirection s) { for (Direction d : values()) if (d.m_122434_() == a && d.m_122421_() == s) return d; return null; }
    public static Direction m_122366_(double x, double y, double z) { Direction best = NORTH; double m = Float.MIN_VALUE; for (Direction d : values()) { double v = x * d.x + y * d.y + z * d.z; if (v > m) { m = v; best = d; } } return best; }
    public enum Axis {
        X, Y, Z;
        public boolean m_122479_() { return this != Y; }
        public String m_122477_() { return name().toLowerCase(Locale.ROOT); }
    }
    public enum AxisDirection {
        POSITIVE, NEGATIVE;
        public int m_122540_() { return this == POSITIVE ? 1 : -1; }
    }
    public enum Plane implements Iterable<Direction>, java.util.function.Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> list;
        Plane(Direction... d) { list = List.of(d); }
        public Iterator<Direction> iterator() { return list.iterator(); }
        /**
         * A null direction throws here, as List.of rejects null; Minecraft returns false.
         */
        public boolean test(Direction d) { return list.contains(d); }
    }
}
