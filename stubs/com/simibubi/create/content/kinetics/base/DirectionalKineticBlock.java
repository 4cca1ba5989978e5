// Stand-in for Create 6: com.simibubi.create.content.kinetics.base.DirectionalKineticBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class DirectionalKineticBlock extends KineticBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public DirectionalKineticBlock(Properties properties) { super(properties); }
}
