/*
 * Pedestal entity that reads its sign and capacity from its current block on every call, so both
 * follow the block kind and are never stored. The cast assumes the block is an
 * AlignmentPedestalBlock.
 */
package dorvovo.alignment;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.ArcanePedestalBlockEntity;

/** A tc4revival pedestal whose capacity is 64 when its block is stacking, otherwise 1. */
public class AlignmentPedestalEntity extends ArcanePedestalBlockEntity {
    public AlignmentPedestalEntity(BlockPos p, BlockState s){super(AlignmentContent.PEDESTAL_ENTITY.get(),p,s);}
    public int sign(){return ((AlignmentPedestalBlock)m_58900_().m_60734_()).sign;}
    @Override public int m_6893_(){return ((AlignmentPedestalBlock)m_58900_().m_60734_()).stacking?64:1;}
    /**
     * Only slot 0 is written. The stored count is the smallest of the stack count, the capacity
     * and the stack's own limit, so 40 of a 16-limit item in a stacking pedestal stores 16.
     */
    @Override public void m_6836_(int slot,ItemStack stack){if(slot==0)setFromInfusion(stack.m_255036_(Math.min(stack.m_41613_(),Math.min(m_6893_(),stack.m_41741_()))));}
}
