// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneBoreBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class ArcaneBoreBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final DirectionProperty MOUNT = DirectionProperty.m_61546_("mount", d -> true);
    public ArcaneBoreBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ArcaneBoreBlockEntity(pos, state); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, MOUNT); }
}
