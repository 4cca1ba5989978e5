// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.WorldGenLevel, only what dorvovo calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel extends LevelAccessor {
    ServerLevel m_6018_();
    /**
     * Fixed seed, unlike Minecraft.
     */
    default long m_7328_() { return 0L; }
}
