// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.village.poi.PoiRecord, only what dorvovo calls.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiRecord {
    private final BlockPos pos;
    public PoiRecord(BlockPos pos, Holder<PoiType> poiType) { this.pos = pos; }
    public BlockPos m_27257_() { return pos; }
}
