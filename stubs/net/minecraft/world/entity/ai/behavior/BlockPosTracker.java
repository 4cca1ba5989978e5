// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.behavior.BlockPosTracker, only what dorvovo calls.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos pos;
    public BlockPosTracker(BlockPos pos) { this.pos = pos; }
    public Vec3 m_7024_() { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5); }
    public BlockPos m_6675_() { return pos; }
}
