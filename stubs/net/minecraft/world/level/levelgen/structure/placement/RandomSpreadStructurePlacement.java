// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure.placement;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    public RandomSpreadStructurePlacement(int spacing) { this.spacing = spacing; }
    /**
     * Ignores the seed and gives the region's corner, not Minecraft's random offset.
     */
    public net.minecraft.world.level.ChunkPos m_227008_(long seed, int x, int z) { return new net.minecraft.world.level.ChunkPos(Math.floorDiv(x, spacing) * spacing, Math.floorDiv(z, spacing) * spacing); }
    public int m_205003_() { return spacing; }
    public boolean m_255071_(net.minecraft.world.level.chunk.ChunkGeneratorStructureState state, int x, int z) { net.minecraft.world.level.ChunkPos chunk = m_227008_(0L, x, z); return chunk.f_45578_ == x && chunk.f_45579_ == z; }
}
