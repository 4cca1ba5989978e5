// Stand-in for Create 6: com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock, only what dorvovo calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.foundation.block.IBE;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CrushingWheelControllerBlock extends DirectionalBlock implements IBE<CrushingWheelControllerBlockEntity> {
    public static final BooleanProperty VALID = BooleanProperty.m_61465_("valid");
    public CrushingWheelControllerBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(VALID, false)); }
    protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> builder) { builder.m_61104_(VALID, f_52588_); super.m_7926_(builder); }
    public Class<CrushingWheelControllerBlockEntity> getBlockEntityClass() { return CrushingWheelControllerBlockEntity.class; }
    /**
     * Null here, whereas Create returns its registered crushing controller type.
     */
    public BlockEntityType<? extends CrushingWheelControllerBlockEntity> getBlockEntityType() { return null; }
}
