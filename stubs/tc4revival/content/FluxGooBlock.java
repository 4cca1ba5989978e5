// Stand-in for the Thaumcraft 4 port: tc4revival.content.FluxGooBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FluxGooBlock extends Block {
    public FluxGooBlock() { super(BlockBehaviour.Properties.m_284310_()); }
}
