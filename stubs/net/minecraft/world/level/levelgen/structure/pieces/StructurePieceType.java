// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure.pieces;

public interface StructurePieceType {
}
