// Stand-in for Create 6: com.simibubi.create.content.processing.burner.BlazeBurnerBlock, only what dorvovo calls.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BlazeBurnerBlock extends HorizontalDirectionalBlock implements IBE<BlazeBurnerBlockEntity>, IWrenchable {
    public static final EnumProperty<HeatLevel> HEAT_LEVEL = EnumProperty.m_61587_("blaze", HeatLevel.class);
    public BlazeBurnerBlock(Properties properties) { super(properties); }
    @Override protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> builder) { super.m_7926_(builder.m_61104_(HEAT_LEVEL, f_54117_)); }
    public Class<BlazeBurnerBlockEntity> getBlockEntityClass() { return BlazeBurnerBlockEntity.class; }
    /**
     * Gives null in this stub, unlike Create, which returns the registered blaze burner block
     * entity type.
     */
    public BlockEntityType<? extends BlazeBurnerBlockEntity> getBlockEntityType() { return null; }
    public enum HeatLevel {
        NONE, SMOULDERING, FADING, KINDLED, SEETHING;
        public boolean isAtLeast(HeatLevel heatLevel) { return ordinal() >= heatLevel.ordinal(); }
    }
}
