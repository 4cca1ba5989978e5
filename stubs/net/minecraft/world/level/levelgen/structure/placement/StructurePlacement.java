// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.placement.StructurePlacement, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public abstract class StructurePlacement {
    /**
     * This is always false here, while Minecraft tests the placement chunk.
     */
    public boolean m_255071_(ChunkGeneratorStructureState state, int x, int z) { return false; }
}
