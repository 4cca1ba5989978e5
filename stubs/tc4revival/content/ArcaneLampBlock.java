// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcaneLampBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class ArcaneLampBlock extends Block implements EntityBlock {
    public enum Kind { LIGHT, GROWTH, FERTILITY }
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");
    private final Kind kind;
    public ArcaneLampBlock(Kind kind) { super(BlockBehaviour.Properties.m_284310_()); this.kind = kind; }
    public Kind kind() { return kind; }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ArcaneLampBlockEntity(pos, state); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, ACTIVE); }
}
