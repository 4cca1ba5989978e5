// Stand-in for the Thaumcraft 4 port: tc4revival.content.EldritchRingStructure, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class EldritchRingStructure extends Structure {
    public EldritchRingStructure() { super(null); }
    public static class Piece extends StructurePiece {
        public Piece() { super(null, 0, null); }
    }
}
