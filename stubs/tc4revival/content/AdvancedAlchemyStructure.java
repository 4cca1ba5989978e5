// Stand-in for the Thaumcraft 4 port: tc4revival.content.AdvancedAlchemyStructure, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class AdvancedAlchemyStructure {
    public static int part(int x, int y, int z) { return Math.abs(x) > 1 || Math.abs(z) > 1 || y < 0 || y > 1 ? -1 : (y * 9) + (x + 1) * 3 + (z + 1); }
    public static BlockState restored(int part) { return Blocks.f_50016_.m_49966_(); }
}
