// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfernalFurnaceStructure, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class InfernalFurnaceStructure {
    public static int part(int x, int y, int z, Direction facing) { return Math.abs(x) > 1 || Math.abs(z) > 1 || y < 0 || y > 2 ? -1 : (y * 9) + (x + 1) * 3 + (z + 1); }
    public static Block restoredMaterial(int part) { return Blocks.f_50016_; }
}
