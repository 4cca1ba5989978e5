// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.BlockItem, only what dorvovo calls.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; if (block != null) f_41373_.putIfAbsent(block, this); }
    public Block m_40614_() { return block; }
    public String m_5524_() { return block == null ? super.m_5524_() : block.m_7705_(); }
    public void m_6192_(Map<Block, Item> map, Item item) { map.put(block, item); }
    public InteractionResult m_6225_(UseOnContext context) { return m_40576_(new BlockPlaceContext(context)); }
    /**
     * Places with none of Minecraft's replace or collision checks, no placement sound and no
     * copying of block entity data. The stack still shrinks by one unless the player can
     * instabuild.
     */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        BlockState state = m_5965_(context);
        if (state == null) return InteractionResult.FAIL;
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        m_7274_(pos, level, context.m_43723_(), context.m_43722_(), state);
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
    protected BlockState m_5965_(BlockPlaceContext context) { return block == null ? null : block.m_5573_(context); }
    protected boolean m_7274_(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) { return false; }
}
