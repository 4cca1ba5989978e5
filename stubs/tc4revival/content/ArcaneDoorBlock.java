// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneDoorBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class ArcaneDoorBlock extends DoorBlock {
    public ArcaneDoorBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    /** The lower half's position, where the door keeps its owner: one below for the upper half. */
    public static BlockPos root(BlockState state, BlockPos pos) { return state.m_61138_(BlockStateProperties.f_61401_) && state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos; }
}
