// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.LevelReader, only what dorvovo calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    default boolean m_46805_(BlockPos pos) { return !m_151570_(pos); }
    /**
     * Null here; Minecraft always gives a biome holder.
     */
    default Holder<Biome> m_204166_(BlockPos pos) { return null; }
    default int m_5736_() { return 63; }
    default int m_6924_(Heightmap.Types type, int x, int z) { return m_141937_(); }
    default RegistryAccess m_9598_() { return null; }
}
