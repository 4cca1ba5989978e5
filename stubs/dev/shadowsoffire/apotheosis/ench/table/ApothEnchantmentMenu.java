// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.ench.table.ApothEnchantmentMenu, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.ench.table;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ApothEnchantmentMenu {
    /**
     * Returns empty stats; Apotheosis gathers them from nearby shelves.
     */
    public static TableStats gatherStats(Level level, BlockPos pos, int maxAged) { return new TableStats(); }

    public static boolean canReadStatsFrom(Level level, BlockPos table, BlockPos offset) {
        return level.m_46859_(table.m_7918_(offset.m_123341_() / 2, offset.m_123342_(), offset.m_123343_() / 2));
    }

    public static class TableStats {
    }
}
