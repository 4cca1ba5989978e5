// Stand-in for the Thaumcraft 4 port: tc4revival.content.MagicalPlantBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MagicalPlantBlock extends Block {
    public enum Kind { SHIMMERLEAF, CINDERPEARL, VISHROOM }
    public MagicalPlantBlock() { super(BlockBehaviour.Properties.m_284310_()); }
}
