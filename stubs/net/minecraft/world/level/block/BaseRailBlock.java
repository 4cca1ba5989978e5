// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.BaseRailBlock, only what dorvovo calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;

public abstract class BaseRailBlock extends Block {
    protected BaseRailBlock(Properties properties) { super(properties); }
    public static boolean m_49364_(Level level, BlockPos pos) { return level.m_8055_(pos).m_60734_() instanceof BaseRailBlock; }
    /**
     * Always NORTH_SOUTH here, whatever the state; Forge reads the shape property of the block's
     * state.
     */
    public RailShape getRailDirection(BlockState state, BlockGetter level, BlockPos pos, AbstractMinecart cart) { return RailShape.NORTH_SOUTH; }
}
