// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.behavior.EntityTracker, only what dorvovo calls.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityTracker implements PositionTracker {
    private final Entity entity;
    private final boolean trackEyeHeight;
    public EntityTracker(Entity entity, boolean trackEyeHeight) { this.entity = entity; this.trackEyeHeight = trackEyeHeight; }
    public Vec3 m_7024_() { return trackEyeHeight ? entity.m_146892_() : entity.m_20182_(); }
    public BlockPos m_6675_() { return entity.m_20183_(); }
}
