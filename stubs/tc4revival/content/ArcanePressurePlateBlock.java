// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcanePressurePlateBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ArcanePressurePlateBlock extends Block {
    public static final IntegerProperty MODE = IntegerProperty.m_61631_("mode", 0, 2);
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    public ArcanePressurePlateBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(MODE, POWERED); }
}
