// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.ChestBlock, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends Block {
    public static final DirectionProperty f_51478_ = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<ChestType> f_51479_ = BlockStateProperties.f_61439_;
    public ChestBlock(Properties properties) { super(properties); }
    /**
     * Only facing and type here; the game's chest also has a waterlogged property.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51478_, f_51479_); }
    public static Direction m_51584_(BlockState state) { Direction d = state.m_61143_(f_51478_); return state.m_61143_(f_51479_) == ChestType.LEFT ? d.m_122427_() : d.m_122428_(); }
}
