// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure.placement;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    public RandomSpreadStructurePlacement(int spacing) { this.spacing = spacing; }
    public net.minecraft.world.level.ChunkPos m_227008_(long seed, int x, int z) { return new net.minecraft.world.level.ChunkPos(Math.floorDiv(x, spacing) * spacing, Math.floorDiv(z, spacing) * spacing); }
    public int m_205003_() { return spacing; }
}
