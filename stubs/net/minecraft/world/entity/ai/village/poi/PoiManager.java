// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.village.poi.PoiManager, only what dorvovo calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelReader;

public class PoiManager {
    public enum Occupancy { HAS_SPACE, IS_OCCUPIED, ANY }
    public void m_27056_(LevelReader level, BlockPos pos, int radius) {}
    /**
     * Always empty here, while Minecraft returns matching points in range.
     */
    public Stream<PoiRecord> m_27166_(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) { return Stream.empty(); }
}
