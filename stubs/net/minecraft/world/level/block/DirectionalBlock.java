// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.DirectionalBlock, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class DirectionalBlock extends Block {
    public static final DirectionProperty f_52588_ = BlockStateProperties.f_61372_;
    protected DirectionalBlock(Properties properties) { super(properties); }
}
