// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneDoorBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneDoorBlock extends DoorBlock {
    public ArcaneDoorBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    public static BlockPos root(BlockState state, BlockPos pos) { return pos; }
}
