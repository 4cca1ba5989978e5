// Stand-in for the Thaumcraft 4 port: tc4revival.content.EssentiaSources, only what dorvovo calls.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import tc4revival.aspect.Aspect;
import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

public class EssentiaSources {
    /** Takes one unit of the aspect from the nearest essentia source within range (per axis) that is not behind the face; gives its position. */
    public static Optional<BlockPos> drain(BlockEntity requester, Aspect aspect, Direction face, int range, boolean simulate) {
        Level level = requester.m_58904_(); BlockPos at = requester.m_58899_();
        if (level == null || aspect == null) return Optional.empty();
        List<BlockPos> found = new ArrayList<>();
        for (int x = at.m_123341_() - range >> 4; x <= at.m_123341_() + range >> 4; x++)
            for (int z = at.m_123343_() - range >> 4; z <= at.m_123343_() + range >> 4; z++)
                for (var e : level.m_6325_(x, z).m_62954_().entrySet()) {
                    BlockPos d = e.getKey().m_121996_(at);
                    if (e.getValue() != requester && e.getValue() instanceof EssentiaSource && Math.abs(d.m_123341_()) <= range && Math.abs(d.m_123342_()) <= range && Math.abs(d.m_123343_()) <= range
                            && (face == null || d.m_123341_() * face.m_122429_() + d.m_123342_() * face.m_122430_() + d.m_123343_() * face.m_122431_() >= 0)) found.add(e.getKey());
                }
        found.sort(Comparator.comparingDouble(pos -> pos.m_123331_(at)));
        for (BlockPos pos : found) { IEssentiaStorage storage = EssentiaStorageApi.of(level.m_7702_(pos), null); if (storage != null && storage.extract(aspect, 1, simulate) == 1) return Optional.of(pos); }
        return Optional.empty();
    }
}
