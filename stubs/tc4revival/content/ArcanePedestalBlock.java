// Stand-in for the Thaumcraft 4 port: tc4revival.content.ArcanePedestalBlock, only what dorvovo calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ArcanePedestalBlock extends BaseEntityBlock {
    public ArcanePedestalBlock() { super(BlockBehaviour.Properties.m_284310_()); }
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ArcanePedestalBlockEntity(pos, state); }
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) { return null; }
    /** A held item puts one onto an empty pedestal; an empty hand takes the pedestal's item back. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof ArcanePedestalBlockEntity pedestal)) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        if (pedestal.m_7983_() && !held.m_41619_()) { if (!level.f_46443_) pedestal.m_6836_(0, held.m_41620_(1)); return InteractionResult.m_19078_(level.f_46443_); }
        if (!pedestal.m_7983_() && held.m_41619_()) { if (!level.f_46443_) player.m_21008_(hand, pedestal.m_7407_(0, pedestal.m_8020_(0).m_41613_())); return InteractionResult.m_19078_(level.f_46443_); }
        return InteractionResult.PASS;
    }
    /** A pedestal broken or replaced by another block drops its item. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        if (!replacement.m_60713_(this) && level.m_7702_(pos) instanceof ArcanePedestalBlockEntity pedestal && !pedestal.m_7983_()) Block.m_49840_(level, pos, pedestal.m_8016_(0));
        super.m_6810_(state, level, pos, replacement, moving);
    }
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) { super.m_6861_(state, level, pos, block, from, moving); }
}
