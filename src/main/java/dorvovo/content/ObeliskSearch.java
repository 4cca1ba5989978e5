/*
 * Finds the nearest Eldritch ring obelisk entrance to a block position, spreading the work over
 * repeated calls. The constructor seeds a priority queue with placement cells for every structure
 * set that holds an EldritchRingStructure. Each step() call pops the cell whose boundary is
 * nearest the origin, queues its unvisited neighbours, and scans that cell's candidate chunk for
 * matching pieces. Callers keep calling step() until complete() is true, then read result(), which
 * stays null if nothing was found.
 */
package dorvovo.content;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import tc4revival.config.TCConfig;
import tc4revival.content.EldritchRingStructure;

/** Streaming search over every configured Eldritch structure set; chunks are checked in nearest-cell-boundary order. */
public final class ObeliskSearch {
    /**
     * A queued cell of one placement, with its squared horizontal distance from the origin to the
     * nearest edge of the cell's block span.
     */
    private record Region(StructurePlacement placement, int x, int z, double distance) {}
    private record Key(StructurePlacement placement, int x, int z) {}

    private final ServerLevel level;
    public final BlockPos origin;
    private final int boss;
    private final PriorityQueue<Region> frontier =
            new PriorityQueue<>(Comparator.comparingDouble(Region::distance));
    /**
     * Keyed per placement, so the same cell coordinates under two structure sets count as separate
     * cells.
     */
    private final Set<Key> visited = new HashSet<>();
    /**
     * Packed chunk keys already scanned, so a chunk that two cells or placements lead to is read
     * only once.
     */
    private final Set<Long> checkedChunks = new HashSet<>();
    private BlockPos best;
    /**
     * Squared distance of best; it starts at infinity so the first match always wins.
     */
    private double bestDistance = Double.POSITIVE_INFINITY;
    private boolean complete;

    /**
     * A negative boss accepts any obelisk; otherwise only pieces whose stored Boss value equals it
     * are kept.
     */
    public ObeliskSearch(ServerLevel level, BlockPos origin, int boss) {
        this.level = level;
        this.origin = origin.m_7949_();
        this.boss = boss;
        // Flat worlds and configs with structures turned off end the search at once, with a null
        // result.
        if (level.m_7726_().m_8481_() instanceof FlatLevelSource
                || !TCConfig.SERVER.generates(TCConfig.WorldFeature.STRUCTURES)) {
            complete = true;
            return;
        }
        ChunkGeneratorStructureState state = level.m_7726_().m_255415_();
        for (Holder<StructureSet> set : state.m_255252_()) {
            // Structure sets with no Eldritch ring entry are skipped entirely.
            if (set.m_203334_().f_210003_().stream()
                    .noneMatch(entry -> entry.f_210026_().m_203334_() instanceof EldritchRingStructure)) continue;
            if (set.m_203334_().f_210004_() instanceof RandomSpreadStructurePlacement spread) {
                // Turns the origin's chunk into a cell index; floorDiv keeps negatives right, e.g.
                // chunk -1 with cell size 32 gives cell -1, not 0.
                add(spread, Math.floorDiv(origin.m_123341_() >> 4, spread.m_205003_()),
                        Math.floorDiv(origin.m_123343_() >> 4, spread.m_205003_()));
            } else if (set.m_203334_().f_210004_() instanceof ConcentricRingsStructurePlacement rings) {
                List<ChunkPos> ringPositions = state.m_255182_(rings);
                if (ringPositions != null) for (ChunkPos position : ringPositions) add(rings, position.f_45578_,
                        position.f_45579_);
            } else add(set.m_203334_().f_210004_(), origin.m_123341_() >> 4, origin.m_123343_() >> 4);
        }
        // If no set seeded a cell, the search is already done.
        complete = frontier.isEmpty();
    }

    private void add(StructurePlacement placement, int x, int z) {
        // Returns early for a cell that was already queued.
        if (!visited.add(new Key(placement, x, z))) return;
        // Cell side in chunks; non-spread placements use one-chunk cells.
        long chunks = placement instanceof RandomSpreadStructurePlacement spread ? spread.m_205003_() : 1;
        // The long factor keeps large cell indices from overflowing int.
        long minimumX = x * chunks * 16L;
        long minimumZ = z * chunks * 16L;
        WorldBorder border = level.m_6857_();
        // Cells whose block span lies wholly outside the world border are never queued or
        // expanded.
        if (minimumX > border.m_61957_() || minimumX + chunks * 16 < border.m_61955_()
                || minimumZ > border.m_61958_() || minimumZ + chunks * 16 < border.m_61956_()) return;
        // Gap to the nearest cell edge, 0 when the origin is inside. With origin x 100 and
        // 32-chunk cells, cell 1 spans 512 to 1024, so dx = 512 - 100 = 412.
        double dx = Math.max(0, Math.max(minimumX - origin.m_123341_(),
                origin.m_123341_() - (minimumX + chunks * 16)));
        double dz = Math.max(0, Math.max(minimumZ - origin.m_123343_(),
                origin.m_123343_() - (minimumZ + chunks * 16)));
        frontier.add(new Region(placement, x, z, dx * dx + dz * dz));
    }

    public void step() {
        if (complete) return;
        // The queue is ordered by boundary distance, so once the nearest remaining cell is farther
        // than the best match, no remaining cell is nearer.
        if (frontier.isEmpty() || frontier.peek().distance() > bestDistance) {
            complete = true;
            return;
        }
        Region region = frontier.remove();
        // Ring positions form a fixed list, so only grid placements grow outward to neighbouring
        // cells.
        if (!(region.placement() instanceof ConcentricRingsStructurePlacement)) {
            add(region.placement(), region.x() + 1, region.z());
            add(region.placement(), region.x() - 1, region.z());
            add(region.placement(), region.x(), region.z() + 1);
            add(region.placement(), region.x(), region.z() - 1);
        }
        // For spread placements, the cell's corner chunk and a value from the level give the one
        // candidate chunk; other placements use the cell itself as the chunk.
        ChunkPos chunk = region.placement() instanceof RandomSpreadStructurePlacement spread
                ? spread.m_227008_(level.m_7328_(),
                        region.x() * spread.m_205003_(), region.z() * spread.m_205003_())
                : new ChunkPos(region.x(), region.z());
        // Chunks the placement rejects hold no structure start, so no chunk is read.
        if (!region.placement().m_255071_(level.m_7726_().m_255415_(), chunk.f_45578_, chunk.f_45579_)) return;
        // Skips chunks already scanned, chunks failing the border test, and chunks recorded as
        // conquered in ObeliskClaims.
        if (!checkedChunks.add(chunk.m_45588_()) || !level.m_6857_().m_61937_(chunk.m_151394_(64))
                || ObeliskClaims.get(level.m_7654_()).conquered(chunk.f_45578_, chunk.f_45579_)) return;
        ChunkAccess cached = level.m_46819_(chunk.f_45578_, chunk.f_45579_, ChunkStatus.f_62315_);
        // Only Eldritch ring starts that pass their own check are examined.
        for (StructureStart start : cached.m_6633_().values()) {
            if (!start.m_73603_() || !(start.m_226861_() instanceof EldritchRingStructure)) continue;
            for (StructurePiece structurePiece : start.m_73602_()) {
                if (!(structurePiece instanceof EldritchRingStructure.Piece obelisk)) continue;
                // Boss and Ground are read from the piece's serialized tag.
                CompoundTag tag = obelisk.m_192644_(StructurePieceSerializationContext.m_192770_(level));
                if (boss >= 0 && tag.m_128451_("Boss") != boss) continue;
                BlockPos entrance = BlockPos.m_122022_(tag.m_128454_("Ground")).m_7494_();
                // Squared horizontal distance ignores height, matching the squared cell distances
                // used for pruning.
                double dx = (double) entrance.m_123341_() - origin.m_123341_();
                double dz = (double) entrance.m_123343_() - origin.m_123343_();
                double distance = dx * dx + dz * dz;
                if (distance < bestDistance) {
                    best = entrance;
                    bestDistance = distance;
                }
            }
        }
    }

    public boolean complete() { return complete; }
    public BlockPos result() { return best; }
}
