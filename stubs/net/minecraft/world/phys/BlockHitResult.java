// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.BlockHitResult, only what dorvovo calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction dir; private final BlockPos pos; private final boolean miss, inside;
    public BlockHitResult(Vec3 loc, Direction d, BlockPos p, boolean inside) { this(false, loc, d, p, inside); }
    private BlockHitResult(boolean miss, Vec3 loc, Direction d, BlockPos p, boolean inside) { super(loc); this.miss = miss; dir = d; pos = p; this.inside = inside; }
    public static BlockHitResult m_82426_(Vec3 loc, Direction d, BlockPos p) { return new BlockHitResult(true, loc, d, p, false); }
    public BlockPos m_82425_() { return pos; }
    public Direction m_82434_() { return dir; }
    public boolean m_82436_() { return inside; }
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
