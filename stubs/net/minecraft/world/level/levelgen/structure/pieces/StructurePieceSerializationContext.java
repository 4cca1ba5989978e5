// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext, only what dorvovo calls.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.server.level.ServerLevel;

public class StructurePieceSerializationContext {
    /**
     * The level is ignored, while Minecraft's context carries its registries.
     */
    public static StructurePieceSerializationContext m_192770_(ServerLevel level) { return new StructurePieceSerializationContext(); }
}
