// Stand-in for Create 6: com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class RotatedPillarKineticBlock extends KineticBlock {
    public static final EnumProperty<Direction.Axis> AXIS = RotatedPillarBlock.f_55923_;
    public RotatedPillarKineticBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(AXIS, Direction.Axis.Y)); }
    protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> builder) { builder.m_61104_(AXIS); super.m_7926_(builder); }
}
