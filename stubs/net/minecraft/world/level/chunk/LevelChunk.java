// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.chunk.LevelChunk, only what dorvovo calls.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    public LevelChunk(Level level, ChunkPos pos) { super(pos); this.level = level; }
    public Map<net.minecraft.world.level.levelgen.structure.Structure, net.minecraft.world.level.levelgen.structure.StructureStart> m_6633_() { return level.structureStartsIn(f_187604_); }
    public Map<BlockPos, BlockEntity> m_62954_() { return level.blockEntitiesIn(f_187604_); }
}
