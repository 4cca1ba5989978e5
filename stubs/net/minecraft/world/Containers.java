// Stand-in for Minecraft 1.20.1: net.minecraft.world.Containers, only what dorvovo calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /**
     * Spawns one ItemEntity with the whole stack at the exact point, unlike Minecraft, which
     * splits it into smaller entities with random offsets and motion.
     */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (level == null || stack.m_41619_()) return;
        level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41777_()));
        stack.m_41764_(0);
    }
}
