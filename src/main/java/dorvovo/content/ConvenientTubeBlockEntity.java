/*
 * Tube block entity that moves essentia one unit at a time from storage beside a servo face to the
 * nearest other storage face reachable through connected convenient tubes. tick limits the work to
 * one tick in ten per tube. transferCycle first retries units held in pending, and only when
 * pending is empty pulls from servo faces, routing each aspect with the shortest-path search in
 * destinations. The tube's own EssentiaTransport answers offer or hold nothing. Servos and pending
 * are saved, but only servos go into the update tag.
 */
package dorvovo.content;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.EssentiaTubeBlock;
import tc4revival.content.EssentiaTubeBlockEntity;
import tc4revival.content.EssentiaTubeFlow;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.RevivalFeatures;

/** Essentia tube whose servo attachments pull essentia from adjacent storage into other storage reachable through tubes. */
public class ConvenientTubeBlockEntity extends EssentiaTubeBlockEntity {
    /**
     * Bitmask of servo faces in which bit i stands for Direction ordinal i. Loading keeps only the
     * low six bits.
     */
    private int servos;
    /**
     * Essentia that left a source without reaching a target. While it is non-empty, no new pulls
     * happen.
     */
    private AspectAmounts pending = new AspectAmounts();

    public ConvenientTubeBlockEntity(BlockPos pos, BlockState state) {
        super((BlockEntityType) ModernAlchemy.CONVENIENT_TUBE_ENTITY.get(), pos, state);
    }

    /**
     * For example, a servo on the face with ordinal 3 is bit 8 (1 << 3).
     */
    public boolean servo(Direction side) { return (servos & (1 << side.ordinal())) != 0; }

    public void setServo(Direction side, boolean value) {
        if (value) servos |= 1 << side.ordinal();
        else servos &= ~(1 << side.ordinal());
        changed();
    }

    public boolean storageFace(Direction side) {
        // True only for a neighbor that is not an essentia tube, whose EssentiaTransport side (if
        // it has one) connects back, and that EssentiaStorageApi supports on the opposite side.
        BlockEntity entity = adjacent(side);
        return entity != null && !(entity instanceof EssentiaTubeBlockEntity)
                && (!(entity instanceof EssentiaTransport transport) || transport.connectable(side.m_122424_()))
                && EssentiaStorageApi.supports(entity, side.m_122424_());
    }

    public boolean hasTransport(Direction side) {
        // A neighboring convenient tube counts on any side, without checking its flow.
        return adjacent(side) instanceof ConvenientTubeBlockEntity || storageFace(side);
    }

    @Override
    public boolean connectable(Direction side) {
        // Plain EssentiaTubeBlockEntity neighbors are refused, so convenient tube networks do not
        // join ordinary tubes.
        return super.connectable(side) && (!(adjacent(side) instanceof EssentiaTubeBlockEntity tube)
                || tube instanceof ConvenientTubeBlockEntity);
    }

    @Override
    public EssentiaTransport neighbor(Direction side) {
        if (adjacent(side) instanceof ConvenientTubeBlockEntity other)
            return other.connectable(side.m_122424_()) ? other : null;
        // A storage neighbor that is not itself an EssentiaTransport is represented by this tube,
        // so the side still reports a connection.
        return storageFace(side) ? adjacent(side) instanceof EssentiaTransport transport ? transport : this : null;
    }

    /**
     * Every exchange method answers nothing or zero, so the tube neither holds nor offers essentia
     * through EssentiaTransport.
     */
    @Override public boolean canInput(Direction side) { return false; }
    @Override public boolean canOutput(Direction side) { return false; }
    @Override public int suction(Direction side) { return 0; }
    @Override public Aspect suctionType(Direction side) { return null; }
    @Override public int minimumSuction() { return 0; }
    @Override public Aspect essentiaType(Direction side) { return null; }
    @Override public int essentiaAmount(Direction side) { return 0; }
    @Override public int takeEssentia(Aspect aspect, int amount, Direction side) { return 0; }
    @Override public int addEssentia(Aspect aspect, int amount, Direction side) { return 0; }
    /**
     * A null filter accepts every aspect.
     */
    private boolean allows(Aspect aspect) { return flow().filter() == null || flow().filter().equals(aspect); }

    private record Node(ConvenientTubeBlockEntity tube, int distance) {}
    private record Destination(BlockPos pos, Direction face, int distance) {}

    /** Storage faces reachable through open tubes, nearest first; each restricted tube costs 1000 steps. */
    private List<Destination> destinations(Aspect aspect, BlockPos source) {
        if (!allows(aspect)) return List.of();
        // Equal distances are ordered by m_121878_ of the tube position, so equal routes are
        // explored in a fixed order.
        PriorityQueue<Node> queue = new PriorityQueue<>(Comparator.comparingInt(Node::distance)
                .thenComparing(node -> node.tube().m_58899_().m_121878_()));
        Map<BlockPos, Integer> distances = new HashMap<>();
        Map<String, Destination> targets = new HashMap<>();
        // distances holds the best known cost per tube. A queued node whose cost was later beaten
        // is stale and skipped by the check below.
        distances.put(f_58858_, 0);
        queue.add(new Node(this, 0));
        // At most 4096 nodes are removed, which bounds the work on large or looping networks.
        // Tubes beyond the cap stay unexplored.
        for (int visited = 0; !queue.isEmpty() && visited++ < 4096; ) {
            Node node = queue.remove();
            ConvenientTubeBlockEntity tube = node.tube();
            if (node.distance() != distances.get(tube.m_58899_())) continue;
            for (Direction side : Direction.values()) {
                if (!tube.flow().open(side)) continue;
                BlockPos pos = tube.m_58899_().m_121945_(side);
                if (tube.adjacent(side) instanceof ConvenientTubeBlockEntity next) {
                    if (!next.flow().open(side.m_122424_()) || !next.allows(aspect)) continue;
                    // Entering a plain tube costs 1 and a RESTRICTED tube 1000. For example,
                    // storage beyond two plain tubes is at 3 (0, then 1, 2, plus 1 for the face),
                    // while storage beyond one restricted tube is at 1001.
                    int distance = node.distance()
                            + (next.flow().kind() == EssentiaTubeFlow.Kind.RESTRICTED ? 1000 : 1);
                    if (distance < distances.getOrDefault(pos, Integer.MAX_VALUE)) {
                        distances.put(pos, distance);
                        queue.add(new Node(next, distance));
                    }
                } else if (!pos.equals(source) && !tube.servo(side) && tube.storageFace(side)) {
                    Destination destination = new Destination(pos, side.m_122424_(), node.distance() + 1);
                    String key = pos.m_121878_() + ":" + side.m_122424_();
                    if (!targets.containsKey(key) || targets.get(key).distance() > destination.distance())
                        targets.put(key, destination);
                }
            }
        }
        // Sorted by distance, then position, then face ordinal, so callers try the nearest face
        // first.
        return targets.values().stream().sorted(Comparator.comparingInt(Destination::distance)
                .thenComparing(destination -> destination.pos().m_121878_())
                .thenComparing(destination -> destination.face().ordinal())).toList();
    }

    public void tick() {
        // Offsetting by m_121878_ of the position spreads tubes over the cycle: a tube runs only
        // when m_46467_ plus that value is a multiple of 10.
        if (!(f_58857_ instanceof ServerLevel level) || Math.floorMod(level.m_46467_() + f_58858_.m_121878_(), 10) != 0)
            return;
        transferCycle();
    }

    void transferCycle() {
        if (!RevivalFeatures.Group.TUBES.enabled()) return;
        if (!(f_58857_ instanceof ServerLevel level)) return;

        // The copy lets pending shrink inside the loop. Each aspect places at most one unit, into
        // the first destination whose insert accepts it.
        for (Aspect aspect : List.copyOf(pending.aspects())) {
            for (Destination destination : destinations(aspect, f_58858_)) {
                IEssentiaStorage target = EssentiaStorageApi.at(level, destination.pos(), destination.face());
                int inserted = target.insert(aspect, Math.min(1, pending.amount(aspect)), false);
                if (inserted > 0) {
                    pending.remove(aspect, inserted);
                    changed();
                    break;
                }
            }
        }
        // Leftover pending stops new pulls this cycle, so stuck units do not pile up.
        if (!pending.aspects().isEmpty()) return;

        for (Direction side : Direction.values()) {
            // A side pulls only when it has a servo, its flow is open and it still faces storage.
            if (!servo(side) || !flow().open(side) || !storageFace(side)) continue;
            BlockPos sourcePos = f_58858_.m_121945_(side);
            IEssentiaStorage source = EssentiaStorageApi.at(level, sourcePos, side.m_122424_());
            boolean attempted = false;
            for (Aspect aspect : source.contents().aspects()) {
                if (!allows(aspect)) continue;
                // Passing sourcePos keeps the source block out of its own destinations.
                for (Destination destination : destinations(aspect, sourcePos)) {
                    IEssentiaStorage target = EssentiaStorageApi.at(level, destination.pos(), destination.face());
                    // The call with true only tests the target, and a target answering 0 is
                    // skipped before any transfer starts.
                    if (target.insert(aspect, 1, true) == 0) continue;
                    EssentiaStorageApi.Transfer transfer = EssentiaStorageApi.transfer(source, target, aspect, 1);
                    // A remainder left the source without landing, so it is parked in pending and
                    // retried first on the next cycle.
                    if (transfer.remainder() > 0) {
                        pending.add(aspect, transfer.remainder());
                        changed();
                    }
                    // Once a unit moves or is parked, this side stops, so each servo side handles
                    // at most one unit per cycle.
                    if (transfer.inserted() > 0 || transfer.remainder() > 0) {
                        attempted = true;
                        break;
                    }
                }
                if (attempted) break;
            }
        }
    }

    @Override
    public InteractionResult onWandUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.m_43723_();
        if (player != null && player.m_6144_()) {
            int part = EssentiaTubeBlock.tracePart(this, player);
            // Only tracePart results 0 to 5 that hit a face with a servo are handled here.
            // Everything else falls through to the base wand handling.
            if (part >= 0 && part < 6 && servo(Direction.m_122376_(part))) {
                // A failed permission test fails the use without falling back to the base
                // behavior.
                if (!f_58857_.m_7966_(player, f_58858_) || !player.m_36204_(f_58858_, context.m_43719_(), stack))
                    return InteractionResult.FAIL;
                // Only where f_46443_ is false is the servo cleared and one servo item dropped.
                if (!f_58857_.f_46443_) {
                    setServo(Direction.m_122376_(part), false);
                    Block.m_49840_(f_58857_, f_58858_, new ItemStack(ModernAlchemy.ESSENTIA_SERVO.get()));
                }
                return InteractionResult.m_19078_(f_58857_.f_46443_);
            }
        }
        return super.onWandUseFirst(stack, context);
    }

    public void dropAttachments() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        // The mask is cleared first, then one servo item drops per set bit, so six servos give six
        // items.
        int previous = servos;
        servos = 0;
        for (Direction side : Direction.values()) {
            if ((previous & (1 << side.ordinal())) != 0)
                Block.m_49840_(f_58857_, f_58858_, new ItemStack(ModernAlchemy.ESSENTIA_SERVO.get()));
        }
        if (previous != 0) changed();
    }

    public void refreshAttachments() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        for (Direction side : Direction.values()) {
            // A servo is removed only when its neighbor passes m_46805_ but no longer qualifies as
            // a storage face. A neighbor failing m_46805_ keeps its servo.
            if (servo(side) && f_58857_.m_46805_(f_58858_.m_121945_(side)) && !storageFace(side)) {
                setServo(side, false);
                Block.m_49840_(f_58857_, f_58858_, new ItemStack(ModernAlchemy.ESSENTIA_SERVO.get()));
            }
        }
        changed();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Pending is written under each aspect's tag so that unplaced essentia survives a save.
        tag.m_128405_("Servos", servos);
        CompoundTag saved = new CompoundTag();
        pending.view().forEach((aspect, amount) -> saved.m_128405_(aspect.tag(), amount));
        tag.m_128365_("Pending", saved);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Higher bits are masked off. Entries with non-positive amounts or aspect ids the catalog
        // cannot find are skipped.
        servos = tag.m_128451_("Servos") & 0b111111;
        pending = new AspectAmounts();
        CompoundTag saved = tag.m_128469_("Pending");
        for (String id : saved.m_128431_()) {
            if (saved.m_128451_(id) > 0) TCAspects.catalog().find(id).ifPresent(a -> pending.add(a, saved.m_128451_(id)));
        }
    }

    /**
     * The update tag carries servos but not pending.
     */
    @Override public CompoundTag m_5995_() { CompoundTag tag = super.m_5995_(); tag.m_128405_("Servos", servos); return tag; }
}
