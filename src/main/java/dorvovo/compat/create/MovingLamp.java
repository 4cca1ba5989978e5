/*
 * Keeps a carried lamp block on a Create contraption working from the movement tick. tick creates
 * one Work object, keeps it in the context's temporaryData and forwards each server tick to it.
 * Work loads ArcaneLampFuel from the block entity data and lets it draw essentia from the
 * contraption's MountedArcaneStorage through a synthetic neighbour. It spends charges either on
 * plant growth around the contraption's position or, for the fertility kind, on pairing animals.
 * Fuel changes only mark Work dirty; the save and sync happen once at the end of Work.tick, after
 * which the block's ACTIVE property is matched to whether any charge remains.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.phys.AABB;

import tc4revival.aspect.Aspect;
import tc4revival.content.ArcaneLampBlock;
import tc4revival.content.ArcaneLampFuel;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.LampPlantGrowth;
import tc4revival.network.FocusEffectPacket;

/** Carried Arcane Lamps keep growing plants or breeding animals around the moving machine. */
public class MovingLamp implements MovementBehaviour {
    @Override
    public void tick(MovementContext context) {
        // Returns before any Work is created when the integration is disabled, the level is not a
        // ServerLevel, or position or block entity data is missing.
        if (!ArcaneContraptions.enabled() || !(context.world instanceof ServerLevel level) || context.position == null || context.blockEntityData == null)
            return;
        // Anything in temporaryData that is not a Work is replaced; otherwise the same Work is
        // reused across ticks, so its column queue and fuel persist.
        if (!(context.temporaryData instanceof Work))
            context.temporaryData = new Work(context);
        ((Work) context.temporaryData).tick(level);
    }

    private static class Work implements ArcaneLampFuel.Host {
        private final MovementContext context;
        private final ArcaneLampFuel fuel;
        /**
         * Chosen once from the carried block's kind and never read from the state again.
         */
        private final boolean fertility;
        /**
         * Shuffled queue of column tops around the last origin; each grow call removes one.
         */
        private final List<BlockPos> columns = new ArrayList<>();
        /**
         * Origin block the queue was built for; moving to another block discards the queue.
         */
        private BlockPos last;
        /**
         * Set by changed() and cleared in tick after saving, so several fuel changes in one tick
         * cost a single save and sync.
         */
        private boolean dirty;

        Work(MovementContext context) {
            this.context = context;
            // The cast requires the carried block to be an ArcaneLampBlock; any other block throws
            // ClassCastException here.
            this.fertility = ((ArcaneLampBlock) context.state.m_60734_()).kind() == ArcaneLampBlock.Kind.FERTILITY;
            this.fuel = new ArcaneLampFuel(this, fertility);
            // Fuel starts from the saved block entity data, so charges the lamp held when
            // assembled are kept.
            this.fuel.load(context.blockEntityData);
        }

        @Override
        public Direction facing() {
            return context.state.m_61143_(ArcaneLampBlock.FACING);
        }

        @Override
        public void changed() {
            dirty = true;
        }

        @Override
        public EssentiaTransport neighbor(Direction side) {
            return new EssentiaTransport() {
                @Override
                public boolean connectable(Direction s) {
                    return true;
                }

                @Override
                public boolean canInput(Direction s) {
                    return false;
                }

                @Override
                public boolean canOutput(Direction s) {
                    return true;
                }

                @Override
                public Aspect suctionType(Direction s) {
                    return null;
                }

                @Override
                public int suction(Direction s) {
                    return 0;
                }

                @Override
                public int minimumSuction() {
                    return 0;
                }

                @Override
                public Aspect essentiaType(Direction s) {
                    return null;
                }

                @Override
                public int essentiaAmount(Direction s) {
                    // The total is clamped to Integer.MAX_VALUE before the int cast, so a very
                    // large store reads as the maximum instead of wrapping.
                    return (int) Math.min(Integer.MAX_VALUE, MountedArcaneStorage.of(context.contraption).contents().total());
                }

                @Override
                public int takeEssentia(Aspect aspect, int amount, Direction s) {
                    return MountedArcaneStorage.of(context.contraption).extract(aspect, amount, false);
                }

                @Override
                public int addEssentia(Aspect aspect, int amount, Direction s) {
                    return 0;
                }
            };
        }

        void tick(ServerLevel level) {
            // Fuel is ticked before charges are checked, so the checks below see its state after
            // this tick's update.
            fuel.tick();
            // The contraption's current world position, floored to a block, is the centre of both
            // effects.
            BlockPos origin = BlockPos.m_274446_(context.position);
            if (fertility) {
                // Breeding spends 2 charges, so it needs more than 1 and is tried only when
                // m_46467_() is a multiple of 300; growth spends 1 and runs every tick while any
                // charge remains.
                if (fuel.charges() > 1 && level.m_46467_() % 300 == 0)
                    breed(level, origin);
            }
            else if (fuel.charges() > 0) grow(level, origin);
            if (dirty) {
                fuel.save(context.blockEntityData);
                ArcaneMovement.sync(context);
                dirty = false;
            }
            // ACTIVE is rewritten only when it disagrees with charges() > 0; for example, charges
            // dropping from 1 to 0 after a growth switches it off once.
            if (context.state.m_61143_(ArcaneLampBlock.ACTIVE) != fuel.charges() > 0)
                ArcaneMovement.state(context, context.state.m_61124_(ArcaneLampBlock.ACTIVE, fuel.charges() > 0));
        }

        void grow(ServerLevel level, BlockPos origin) {
            // The queued columns are offsets from the old origin, so a different origin empties
            // the queue.
            if (!origin.equals(last)) {
                columns.clear();
                last = origin;
            }
            if (columns.isEmpty()) {
                // Builds 13 × 13 = 169 columns for x and z in -6..6, each starting 6 blocks above
                // the origin.
                for (int x = -6; x <= 6; x++)
                    for (int z = -6; z <= 6; z++)
                        columns.add(origin.m_7918_(x, 6, z));
                // Fisher–Yates shuffle with a random index below n from level.f_46441_, so each
                // column is visited once, in random order, before the queue is rebuilt.
                for (int n = columns.size(); n > 1; n--)
                    Collections.swap(columns, n - 1, level.f_46441_.m_188503_(n));
            }
            // One column per call, taken from the end; after 169 calls the queue is empty and is
            // rebuilt with a new shuffle.
            BlockPos column = columns.remove(columns.size() - 1);
            // Scans top-down from origin y+6 to origin y-6, clamped to the level's height limits.
            for (int y = Math.min(column.m_123342_(), level.m_151558_() - 1); y >= Math.max(origin.m_123342_() - 6, level.m_141937_()); y--) {
                BlockPos pos = new BlockPos(column.m_123341_(), y, column.m_123343_());
                if (!level.m_46805_(pos) || origin.m_123331_(pos) >= 36.0) continue;
                // Only the first candidate in a column is scheduled, costing one charge; a column
                // with none costs nothing, and the next call moves on to another column.
                if (LampPlantGrowth.candidate(level, pos)) {
                    fuel.consume(1);
                    LampPlantGrowth.schedule(level, pos, level.m_8055_(pos));
                    FocusEffectPacket.blockSparkle(level, pos, 0x40FF40);
                    return;
                }
            }
        }

        /**
         * Pairs the first animal passing both checks with another of exactly the same class that
         * also passes them, costing 2 charges; at most one pair is started per call.
         */
        void breed(ServerLevel level, BlockPos origin) {
            // The box is the origin block inflated by 7 on every side, so 15 blocks across.
            List<Animal> animals = level.m_45976_(Animal.class, new AABB(origin).m_82400_(7.0));
            for (Animal first : animals) {
                // Animals failing the m_146764_ or m_27593_ check are never chosen as either
                // partner.
                if (first.m_146764_() != 0 || first.m_27593_()) continue;
                var same = animals.stream().filter(other -> other.getClass() == first.getClass()).toList();
                // A class with 8 or more animals in the box is skipped; with 7 it can still breed.
                if (same.size() > 7) continue;
                for (Animal second : same)
                    if (second != first && second.m_146764_() == 0 && !second.m_27593_()) {
                        fuel.consume(2);
                        first.m_27595_(null);
                        second.m_27595_(null);
                        return;
                    }
            }
        }
    }
}
