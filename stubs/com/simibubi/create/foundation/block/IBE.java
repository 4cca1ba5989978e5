// Stand-in for Create 6: com.simibubi.create.foundation.block.IBE, only what dorvovo calls.
package com.simibubi.create.foundation.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface IBE<T extends BlockEntity> extends EntityBlock {
    Class<T> getBlockEntityClass();
    BlockEntityType<? extends T> getBlockEntityType();
    default BlockEntity m_142194_(BlockPos pos, BlockState state) { BlockEntityType<? extends T> type = getBlockEntityType(); return type == null ? null : type.m_155264_(pos, state); }
    /**
     * Every block gets a ticker here, unlike Create, which returns null unless the block entity
     * class is a SmartBlockEntity.
     */
    default <S extends BlockEntity> BlockEntityTicker<S> m_142354_(Level level, BlockState state, BlockEntityType<S> type) { return (l, p, s, be) -> { if (be instanceof SmartBlockEntity smart) smart.tick(); }; }
    default T getBlockEntity(BlockGetter world, BlockPos pos) {
        BlockEntity be = world.m_7702_(pos);
        Class<T> cls = getBlockEntityClass();
        return cls != null && cls.isInstance(be) ? cls.cast(be) : null;
    }
}
