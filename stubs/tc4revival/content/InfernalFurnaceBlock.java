// Stand-in for the Thaumcraft 4 port: tc4revival.content.InfernalFurnaceBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class InfernalFurnaceBlock extends Block {
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 26);
    private static final IntegerProperty LAYER = IntegerProperty.m_61631_("layer", 0, 2);
    public InfernalFurnaceBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(PART, LAYER, BlockStateProperties.f_61374_); }
}
