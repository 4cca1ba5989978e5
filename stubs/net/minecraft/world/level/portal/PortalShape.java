// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.portal.PortalShape, only what dorvovo calls.
package net.minecraft.world.level.portal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

public class PortalShape {
    public PortalShape(LevelAccessor level, BlockPos bottomLeft, Direction.Axis axis) {}
    /**
     * This is always false here, while Minecraft checks the portal frame.
     */
    public boolean m_77744_() { return false; }
}
