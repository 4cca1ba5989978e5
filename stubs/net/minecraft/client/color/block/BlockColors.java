// Stand-in for Minecraft 1.20.1: net.minecraft.client.color.block.BlockColors, only what dorvovo calls.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, BlockColor> colors = new HashMap<>();
    public void register(BlockColor color, Block... blocks) { for (Block b : blocks) colors.put(b, color); }
    public BlockColor get(Block block) { return colors.get(block); }
    public int getColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        BlockColor c = colors.get(state.m_60734_());
        return c == null ? -1 : c.m_92566_(state, level, pos, tintIndex);
    }
}
