// Stand-in for the Thaumcraft 4 port: tc4revival.content.PortableHoleBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PortableHoleBlock extends Block {
    public PortableHoleBlock() { super(BlockBehaviour.Properties.m_284310_()); }
}
