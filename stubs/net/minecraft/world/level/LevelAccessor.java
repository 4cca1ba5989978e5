// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.LevelAccessor, only what dorvovo calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    /**
     * These defaults write nothing; Minecraft leaves them abstract.
     */
    default boolean m_7731_(BlockPos pos, BlockState state, int flags) { return false; }
    default boolean m_7471_(BlockPos pos, boolean moving) { return false; }
    default void m_186460_(BlockPos pos, Block block, int delay) {}
    default MinecraftServer m_7654_() { return null; }
}
