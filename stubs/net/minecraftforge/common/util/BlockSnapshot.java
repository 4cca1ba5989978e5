// Stand-in for Forge 1.20.1: net.minecraftforge.common.util.BlockSnapshot, only what dorvovo calls.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final ResourceKey<Level> dim;
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;
    private BlockSnapshot(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos, BlockState state) { this.dim = dim; this.level = level; this.pos = pos.m_7949_(); this.state = state; }
    public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) { return new BlockSnapshot(dim, level, pos, level.m_8055_(pos)); }
    public ResourceKey<Level> getDimension() { return dim; }
    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getReplacedBlock() { return state; }
    /**
     * force is ignored and block-entity data is not put back; Forge refuses to overwrite a changed
     * block unless forced.
     */
    public boolean restore(boolean force, boolean notifyNeighbors) { return level.m_7731_(pos, state, notifyNeighbors ? 3 : 2); }
}
