// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.memory.WalkTarget, only what dorvovo calls.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;

public class WalkTarget {
    private final PositionTracker target;
    private final float speedModifier;
    private final int closeEnoughDist;
    public WalkTarget(BlockPos pos, float speed, int closeEnough) { this(new BlockPosTracker(pos), speed, closeEnough); }
    public WalkTarget(PositionTracker target, float speed, int closeEnough) { this.target = target; speedModifier = speed; closeEnoughDist = closeEnough; }
    public PositionTracker m_26420_() { return target; }
    public float m_26421_() { return speedModifier; }
    public int m_26422_() { return closeEnoughDist; }
}
