/*
 * Grows silverwood and greatwood trees. Regular trees are handed to shared growth helpers, while
 * giant trees are built here. giant plans every log into an ordered map and every leaf into a set,
 * checks all planned positions, and writes nothing unless every check passes. ground finds soil
 * under each trunk column, line and crown add branch and leaf shapes, and replaceable decides
 * which blocks may be overwritten.
 */
package dorvovo.expansion;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

import tc4revival.content.AuraNodeGeneration;
import tc4revival.content.DecorationWrites;
import tc4revival.content.GreatwoodGrowth;
import tc4revival.content.MagicalFlowerGrowth;
import tc4revival.content.MagicalPlantBlock;
import tc4revival.content.SilverwoodGrowth;
import tc4revival.content.TCArcane;

public final class AncientTrees {
    /**
     * Silverwood height is 13 to 16 with a 1 in 4 chance, else 10 to 12, and shimmerleaf is
     * scattered only when the tree grew; greatwood gets 22 to 29 with a 1 in 4 chance, else 17 to
     * 21.
     */
    public static boolean grow(WorldGenLevel level, BlockPos pos, RandomSource random, boolean silverwood) {
        if (silverwood) {
            int height = random.m_188503_(4) == 0 ? 13 + random.m_188503_(4) : 10 + random.m_188503_(3);
            boolean grown = SilverwoodGrowth.grow(level, pos, random, height, 1, false, 18);
            if (grown) MagicalFlowerGrowth.scatter(level, pos, random, MagicalPlantBlock.Kind.SHIMMERLEAF);
            return grown;
        }
        return GreatwoodGrowth.natural(level, pos, random, random.m_188503_(4) == 0 ? 22 + random.m_188503_(8) : 17 + random.m_188503_(5));
    }

    // Rounded (octagon-like) trunk cross-section test for a width x width grid cell.
    public static boolean section(int x, int z, int width) {
        // Example for width 5: the centre is 2; cell (0, 0) scores 2 + 1 = 3 > 2.5 and is cut,
        // while (0, 1) scores 2 + 0.5 = 2.5 and stays.
        double center = (width - 1) / 2.0D;
        double dx = Math.abs(x - center);
        double dz = Math.abs(z - center);
        return Math.max(dx, dz) + 0.5D * Math.min(dx, dz) <= width / 2.0D;
    }

    public static boolean giant(WorldGenLevel level, BlockPos base, RandomSource random, boolean silverwood) {
        // Width is 5 to 7 and height 40 to 79; silverwood is 1.5 times as wide and 0.6 times as
        // tall, so width 7 becomes 11 and height 40 becomes 24.
        int greatWidth = 5 + random.m_188503_(3);
        int greatHeight = 40 + random.m_188503_(40);
        int width = silverwood ? Math.round(greatWidth * 1.5F) : greatWidth;
        int height = silverwood ? Math.round(greatHeight * 0.6F) : greatHeight;
        int radius = silverwood ? Math.min(18, width + 5) : Math.min(20, width * 2 + 3);
        if (!DecorationWrites.allowed(level, base.m_7918_(-radius, -1, -radius)) || !DecorationWrites.allowed(level, base.m_7918_(radius, height + 9, radius))) return false;
        // A later put at the same position replaces the state, so a branch log overrides a trunk
        // log there.
        Map<BlockPos, BlockState> logs = new LinkedHashMap<>();
        Set<BlockPos> leaves = new HashSet<>();
        BlockState log = (silverwood ? TCArcane.SILVERWOOD_LOG : TCArcane.GREATWOOD_LOG).get().m_49966_();
        BlockState leaf = (silverwood ? TCArcane.SILVERWOOD_LEAVES : TCArcane.GREATWOOD_LEAVES).get().m_49966_();
        // Width 5 gives columns -2 to 2 around the base; an even width such as 8 gives -4 to 3.
        int low = -(width / 2);
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < width; z++) {
                if (!section(x, z, width)) continue;
                BlockPos foot = base.m_7918_(low + x, 0, low + z);
                int ground = ground(level, foot);
                if (ground == Integer.MIN_VALUE) return false;
                // Each column starts one above its own soil, but all columns share one top, so
                // lower ground gives a longer column; any column without soil cancels the whole
                // tree.
                for (int y = ground + 1; y < base.m_123342_() + height; y++) logs.put(new BlockPos(foot.m_123341_(), y, foot.m_123343_()), log);
            }
        }
        for (int tier = 0; tier < 3; tier++) {
            // Tiers sit at 60, 70 and 80 percent of the height, each with eight branches spaced 45
            // degrees apart and turned by a random phase. Reach shrinks by 2 per tier, so radius
            // 13 gives 8, 6 and 4.
            int y = height * (6 + tier) / 10;
            double phase = random.m_188500_() * Math.PI * 2.0D;
            for (int branch = 0; branch < 8; branch++) {
                double angle = phase + branch * Math.PI / 4.0D;
                int reach = radius - 5 - tier * 2;
                BlockPos end = base.m_7918_((int) Math.round(Math.cos(angle) * reach), y + 4 + random.m_188503_(4), (int) Math.round(Math.sin(angle) * reach));
                line(logs, base.m_6630_(y - 3), end, log, 1);
                crown(leaves, end, 4 + (tier == 0 ? 1 : 0), silverwood ? 5 : 3);
            }
        }
        crown(leaves, base.m_6630_(height - 1), silverwood ? width + 2 : width + 1, silverwood ? 8 : 5);
        // A root is added on a horizontal side only where ground finds soil there.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos end = base.m_5484_(side, width / 2 + 3);
            int ground = ground(level, end);
            if (ground != Integer.MIN_VALUE) line(logs, base.m_6630_(6), new BlockPos(end.m_123341_(), ground + 1, end.m_123343_()), log, 1);
        }
        for (BlockPos pos : logs.keySet()) {
            // A log may replace a block in tag BlockTags.f_144274_ only within 6 blocks of the
            // base's y; elsewhere the block must be replaceable.
            boolean rootSoil = Math.abs(pos.m_123342_() - base.m_123342_()) <= 6 && level.m_8055_(pos).m_204336_(BlockTags.f_144274_);
            if (!DecorationWrites.allowed(level, pos) || !rootSoil && !replaceable(level, pos)) return false;
        }
        for (BlockPos pos : leaves) if (!DecorationWrites.allowed(level, pos)) return false;
        for (Map.Entry<BlockPos, BlockState> entry : logs.entrySet()) DecorationWrites.set(level, entry.getKey(), entry.getValue(), 3);
        // Leaves are checked, but written only where no log is planned and the block is still
        // replaceable.
        for (BlockPos pos : leaves) if (!logs.containsKey(pos) && replaceable(level, pos)) DecorationWrites.set(level, pos, leaf, 3);
        if (silverwood) {
            boolean previous = false;
            for (int y = 1; y < height; y++) {
                // Each trunk height has a 1 in 18 chance of a node log with an aura node, never at
                // two adjacent heights.
                boolean selected = !previous && random.m_188503_(18) == 0;
                previous = selected;
                if (!selected) continue;
                BlockPos node = base.m_6630_(y);
                DecorationWrites.set(level, node, TCArcane.SILVERWOOD_NODE_LOG.get().m_49966_(), 3);
                AuraNodeGeneration.createRandom(level, node, random, true, false, false);
            }
            MagicalFlowerGrowth.scatter(level, base, random, MagicalPlantBlock.Kind.SHIMMERLEAF);
        }
        return true;
    }

    private static int ground(WorldGenLevel level, BlockPos foot) {
        // Scans 14 heights top down, from 6 above the foot to 7 below it, and returns the first
        // that can sustain Blocks.f_50746_. A non-replaceable block that cannot sustain it aborts
        // the scan, and Integer.MIN_VALUE marks failure.
        for (int y = foot.m_123342_() + 6; y >= foot.m_123342_() - 7; y--) {
            BlockPos soil = new BlockPos(foot.m_123341_(), y, foot.m_123343_());
            BlockState state = level.m_8055_(soil);
            if (state.canSustainPlant(level, soil, Direction.UP, (IPlantable) Blocks.f_50746_)) return y;
            if (!replaceable(level, soil)) return Integer.MIN_VALUE;
        }
        return Integer.MIN_VALUE;
    }

    private static boolean replaceable(WorldGenLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() || state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_278411_) || state.m_247087_();
    }

    private static void line(Map<BlockPos, BlockState> logs, BlockPos from, BlockPos to, BlockState state, int thickness) {
        // Stepping by the largest axis span moves at most one block per step along that axis; a
        // zero-length line places one block.
        int length = Math.max(Math.abs(from.m_123341_() - to.m_123341_()), Math.max(Math.abs(from.m_123342_() - to.m_123342_()), Math.abs(from.m_123343_() - to.m_123343_())));
        Direction.Axis axis = Math.abs(to.m_123341_() - from.m_123341_()) >= Math.abs(to.m_123343_() - from.m_123343_()) ? Direction.Axis.X : Direction.Axis.Z;
        for (int step = 0; step <= length; step++) {
            double t = length == 0 ? 0.0D : (double) step / length;
            BlockPos pos = BlockPos.m_274561_(from.m_123341_() + (to.m_123341_() - from.m_123341_()) * t, from.m_123342_() + (to.m_123342_() - from.m_123342_()) * t, from.m_123343_() + (to.m_123343_() - from.m_123343_()) * t);
            logs.put(pos, state.m_61124_(RotatedPillarBlock.f_55923_, axis));
            if (thickness > 0) logs.put(pos.m_7494_(), state.m_61124_(RotatedPillarBlock.f_55923_, axis));
        }
    }

    // Adds an ellipsoid of leaf positions around the center.
    private static void crown(Set<BlockPos> leaves, BlockPos center, int radius, int height) {
        for (int y = -height; y <= height; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if ((double) (x * x + z * z) / (radius * radius) + (double) (y * y) / (height * height) <= 1.0D) leaves.add(center.m_7918_(x, y, z));
                }
            }
        }
    }

    private AncientTrees() {
    }
}
