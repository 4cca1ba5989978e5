// Stand-in for the Thaumcraft 4 port: tc4revival.content.AlchemyFurnaceBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AlchemyFurnaceBlock extends BaseEntityBlock {
    public AlchemyFurnaceBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new AlchemyFurnaceBlockEntity(pos, state); }
}
