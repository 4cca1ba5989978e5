// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.behavior.PositionTracker, only what dorvovo calls.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public interface PositionTracker {
    Vec3 m_7024_();
    BlockPos m_6675_();
}
