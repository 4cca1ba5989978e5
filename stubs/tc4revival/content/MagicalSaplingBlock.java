// Stand-in for the Thaumcraft 4 port: tc4revival.content.MagicalSaplingBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MagicalSaplingBlock extends Block {
    public MagicalSaplingBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    public boolean growTree(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { return false; }
}
