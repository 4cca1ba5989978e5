// Stand-in for Create 6: com.simibubi.create.content.kinetics.gantry.GantryShaftBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.gantry;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class GantryShaftBlock extends DirectionalKineticBlock {
    public GantryShaftBlock(Properties properties) { super(properties); }
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return face.m_122434_() == state.m_61143_(FACING).m_122434_(); }
    public Direction.Axis getRotationAxis(BlockState state) { return state.m_61143_(FACING).m_122434_(); }
}
