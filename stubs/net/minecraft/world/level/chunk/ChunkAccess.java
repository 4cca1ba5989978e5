// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.chunk.ChunkAccess, only what dorvovo calls.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess {
    protected final ChunkPos f_187604_;
    protected ChunkAccess(ChunkPos pos) { f_187604_ = pos; }
    /**
     * Gives a fresh empty map, not stored starts.
     */
    public Map<Structure, StructureStart> m_6633_() { return new HashMap<>(); }
}
