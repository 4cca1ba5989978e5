// Stand-in for Create 6: com.simibubi.create.content.contraptions.ContraptionWorld, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class ContraptionWorld extends Level {
    final Contraption contraption;
    final Level world;
    public ContraptionWorld(Level world, Contraption contraption) { this.world = world; this.contraption = contraption; }
    public BlockState m_8055_(BlockPos pos) { StructureBlockInfo info = contraption.getBlocks().get(pos); return info == null ? Blocks.f_50016_.m_49966_() : info.f_74676_(); }
    public BlockEntity m_7702_(BlockPos pos) { return contraption.getPresentBlockEntities().get(pos); }
}
