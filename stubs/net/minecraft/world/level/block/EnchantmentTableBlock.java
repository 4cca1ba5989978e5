// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.EnchantmentTableBlock, only what dorvovo calls.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;

public class EnchantmentTableBlock extends BaseEntityBlock {
    public static final List<BlockPos> f_207902_ = offsets();
    private static List<BlockPos> offsets() { List<BlockPos> out = new java.util.ArrayList<>(); for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) if (Math.abs(x) == 2 || Math.abs(z) == 2) for (int y = 0; y <= 1; y++) out.add(new BlockPos(x, y, z)); return List.copyOf(out); }
    protected EnchantmentTableBlock(Properties properties) { super(properties); }
    /**
     * Returns null here; the game creates an enchanting table block entity.
     */
    public net.minecraft.world.level.block.entity.BlockEntity m_142194_(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) { return null; }
}
