// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.StairBlock, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class StairBlock extends Block {
    public static final DirectionProperty f_56841_ = HorizontalDirectionalBlock.f_54117_;
    public StairBlock(Properties properties) { super(properties); }
    /**
     * Two properties here; the game's stairs declare four.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_56841_, BlockStateProperties.f_61402_); }
}
