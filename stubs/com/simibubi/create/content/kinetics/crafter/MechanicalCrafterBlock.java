// Stand-in for Create 6: com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;
import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class MechanicalCrafterBlock extends HorizontalKineticBlock implements IBE<MechanicalCrafterBlockEntity> {
    public static final EnumProperty<Pointing> POINTING = EnumProperty.m_61587_("pointing", Pointing.class);
    public MechanicalCrafterBlock(Properties properties) { super(properties); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(POINTING); super.m_7926_(builder); }
    public static Direction getTargetDirection(BlockState state) {
        Direction facing = state.m_61143_(HORIZONTAL_FACING);
        return switch (state.m_61143_(POINTING)) {
            case UP -> Direction.UP;
            case DOWN -> Direction.DOWN;
            case LEFT -> facing.m_122427_();
            case RIGHT -> facing.m_122428_();
        };
    }
    public Direction.Axis getRotationAxis(BlockState state) { return state.m_61143_(HORIZONTAL_FACING).m_122434_(); }
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return face == state.m_61143_(HORIZONTAL_FACING).m_122424_(); }
    public Class<MechanicalCrafterBlockEntity> getBlockEntityClass() { return MechanicalCrafterBlockEntity.class; }
    /**
     * Null here, whereas Create returns its registered mechanical crafter block entity type.
     */
    public BlockEntityType<? extends MechanicalCrafterBlockEntity> getBlockEntityType() { return null; }
}
