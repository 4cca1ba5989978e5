// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaTubeBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaTubeBlock extends BaseEntityBlock {
    private final EssentiaTubeFlow.Kind kind;
    public EssentiaTubeBlock(EssentiaTubeFlow.Kind kind) { super(BlockBehaviour.Properties.m_284310_()); this.kind = kind; }
    public EssentiaTubeFlow.Kind kind() { return kind; }
    public static int tracePart(EssentiaTubeBlockEntity tube, Player player) { return -1; }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new EssentiaTubeBlockEntity(pos, state); }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return m_142194_(pos, state); }
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) { return null; }
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) { super.m_6810_(state, level, pos, replacement, moving); }
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) { super.m_6861_(state, level, pos, block, from, moving); }
}
