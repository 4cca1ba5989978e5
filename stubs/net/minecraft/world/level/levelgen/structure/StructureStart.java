// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.StructureStart, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public class StructureStart {
    public Structure m_226861_() { return null; }
    public List<StructurePiece> m_73602_() { return List.of(); }
    public boolean m_73603_() { return false; }
}
