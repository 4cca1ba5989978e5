// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.BlockGetter, only what dorvovo calls.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    static <T, C> T m_151361_(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> visit, Function<C, T> miss) {
        if (from.equals(to)) return miss.apply(context);
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = tdx * (sx > 0 ? 1 - (from.f_82479_ - x) : from.f_82479_ - x), ty = tdy * (sy > 0 ? 1 - (from.f_82480_ - y) : from.f_82480_ - y), tz = tdz * (sz > 0 ? 1 - (from.f_82481_ - z) : from.f_82481_ - z);
        T hit = visit.apply(context, new BlockPos(x, y, z));
        while (hit == null && (tx <= 1 || ty <= 1 || tz <= 1)) {
            if (tx < ty && tx < tz) { x += sx; tx += tdx; } else if (ty < tz) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
            hit = visit.apply(context, new BlockPos(x, y, z));
        }
        return hit != null ? hit : miss.apply(context);
    }
    /**
     * No block entity and only air by default; the game leaves both to each getter.
     */
    default BlockEntity m_7702_(BlockPos pos) { return null; }
    default BlockState m_8055_(BlockPos pos) { return Blocks.f_50016_.m_49966_(); }
    /**
     * Fixed at -64 and 384 for every getter; the game leaves these to each level.
     */
    default int m_141937_() { return -64; }
    default int m_141928_() { return 384; }
    default int m_151558_() { return m_141937_() + m_141928_(); }
    default boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
}
