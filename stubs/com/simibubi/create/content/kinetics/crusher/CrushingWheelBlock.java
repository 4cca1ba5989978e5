// Stand-in for Create 6: com.simibubi.create.content.kinetics.crusher.CrushingWheelBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CrushingWheelBlock extends RotatedPillarKineticBlock implements IBE<CrushingWheelBlockEntity> {
    public CrushingWheelBlock(Properties properties) { super(properties); }
    public Direction.Axis getRotationAxis(BlockState state) { return state.m_61143_(AXIS); }
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return face.m_122434_() == state.m_61143_(AXIS); }
    /**
     * Empty here; Create places or updates the controller block between paired wheels.
     */
    public void updateControllers(BlockState state, Level world, BlockPos pos, Direction side) {}
    public Class<CrushingWheelBlockEntity> getBlockEntityClass() { return CrushingWheelBlockEntity.class; }
    /**
     * Null here, unlike Create's registered type.
     */
    public BlockEntityType<? extends CrushingWheelBlockEntity> getBlockEntityType() { return null; }
}
