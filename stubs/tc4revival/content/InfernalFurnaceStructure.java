// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfernalFurnaceStructure, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class InfernalFurnaceStructure {
    /** The part index of the cell at (x, y, z), each 0 to 2 from the build's corner, for a furnace facing this way (north unturned); -1 outside. */
    public static int part(int x, int y, int z, Direction facing) {
        if (x < 0 || x > 2 || y < 0 || y > 2 || z < 0 || z > 2) return -1;
        for (Direction d = facing; d != Direction.NORTH && d.m_122434_() != Direction.Axis.Y; d = d.m_122427_()) { int t = x; x = 2 - z; z = t; }
        return y * 9 + x * 3 + z;
    }
    public static Block restoredMaterial(int part) { return Blocks.f_50016_; }
}
