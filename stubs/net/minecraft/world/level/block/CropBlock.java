// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.CropBlock, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_;
    public CropBlock(Properties properties) { super(properties); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52244_); }
    public boolean m_52307_(BlockState state) { return state.m_61143_(f_52244_) >= 7; }
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(f_52244_, age); }
}
