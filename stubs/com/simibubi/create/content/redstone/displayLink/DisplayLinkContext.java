// Stand-in for Create 6: com.simibubi.create.content.redstone.displayLink.DisplayLinkContext, only what dorvovo calls.
package com.simibubi.create.content.redstone.displayLink;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DisplayLinkContext {
    private final Level level;
    private final BlockPos sourcePos;
    public DisplayLinkContext(Level level, BlockPos sourcePos) { this.level = level; this.sourcePos = sourcePos; }
    public Level level() { return level; }
    public BlockEntity getSourceBlockEntity() { return level == null ? null : level.m_7702_(sourcePos); }
}
