// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.StructurePiece, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {}
    /**
     * Empty tag, unlike Minecraft, which saves the piece's fields.
     */
    public CompoundTag m_192644_(StructurePieceSerializationContext context) { return new CompoundTag(); }
}
