// Stand-in for the Thaumcraft 4 port: tc4revival.content.EldritchRingStructure, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class EldritchRingStructure extends Structure {
    public EldritchRingStructure() { super(null); }
    public static class Piece extends StructurePiece {
        private final int boss; private final net.minecraft.core.BlockPos ground;
        public Piece() { this(0, net.minecraft.core.BlockPos.f_121853_); }
        public Piece(int boss, net.minecraft.core.BlockPos ground) { super(null, 0, null); this.boss = boss; this.ground = ground; }
        public net.minecraft.nbt.CompoundTag m_192644_(net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext context) { net.minecraft.nbt.CompoundTag tag = super.m_192644_(context); tag.m_128405_("Boss", boss); tag.m_128356_("Ground", ground.m_121878_()); return tag; }
    }
}
