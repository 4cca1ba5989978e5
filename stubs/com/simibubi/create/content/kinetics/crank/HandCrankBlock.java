// Stand-in for Create 6: com.simibubi.create.content.kinetics.crank.HandCrankBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crank;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class HandCrankBlock extends DirectionalKineticBlock implements IBE<HandCrankBlockEntity> {
    public HandCrankBlock(Properties properties) { super(properties); }
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return face == state.m_61143_(FACING).m_122424_(); }
    public Direction.Axis getRotationAxis(BlockState state) { return state.m_61143_(FACING).m_122434_(); }
    public Class<HandCrankBlockEntity> getBlockEntityClass() { return HandCrankBlockEntity.class; }
    /**
     * Null here, whereas Create returns its registered hand crank block entity type.
     */
    public BlockEntityType<? extends HandCrankBlockEntity> getBlockEntityType() { return null; }
}
