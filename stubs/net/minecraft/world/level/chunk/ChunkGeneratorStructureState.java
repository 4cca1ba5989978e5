// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.chunk.ChunkGeneratorStructureState, only what dorvovo calls.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;

public class ChunkGeneratorStructureState {
    public final List<Holder<StructureSet>> sets = new java.util.ArrayList<>();
    public List<Holder<StructureSet>> m_255252_() { return sets; }
    /**
     * Always empty here; Minecraft computes the ring chunk positions.
     */
    public List<ChunkPos> m_255182_(ConcentricRingsStructurePlacement placement) { return List.of(); }
}
