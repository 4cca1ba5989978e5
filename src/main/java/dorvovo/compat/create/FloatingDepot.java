/*
 * Depot block whose placement item can link two depots within MAX_LINK_DISTANCE into an
 * input/output pair, with a plate that ferries stacks between them. Sneak-using the item on an
 * unlinked input stores its position in the stack; placing that stack nearby links the new depot
 * as the output. On the server, the input tile's tick runs the plate through HOME, OUTBOUND,
 * WAITING and RETURNING. When its held stack meets the threshold it is moved into cargo, flown for
 * duration ticks (faster while aer drains), placed on the output, and the plate returns after the
 * output is emptied. phase() keeps both tiles on the same phase and tick. Clients only advance the
 * input's tick to animate the plate along an arc at constant speed.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.content.logistics.depot.DepotBlock;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.CenteredSideValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import tc4revival.aspect.TCAspects;
import tc4revival.content.VisNetwork;

public class FloatingDepot extends DepotBlock {

    public static final int MAX_LINK_DISTANCE = 8;

    /**
     * Inclusive, so a distance of exactly 8 still links.
     */
    public static boolean withinLinkRange(BlockPos input, BlockPos output) {
        return input.m_123333_(output) <= MAX_LINK_DISTANCE;
    }

    public FloatingDepot() {
        super(Properties.m_60926_(Blocks.f_50705_)
                .m_60978_(3f)
                .m_60955_());
    }

    @Override
    public BlockEntityType<? extends DepotBlockEntity> getBlockEntityType() {
        return ArcaneCreateContent.DEPOT_TILE.get();
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // An input depot at rest keeps normal depot behaviour; output depots and inputs whose
        // plate is away use the custom handling below.
        if (!(level.m_7702_(pos) instanceof Tile depot) || !depot.output() && depot.phase() == Tile.HOME) return super.m_6227_(state, level, pos, player, hand, hit);
        // Only clicks on the top face pull items; other faces pass.
        if (hit.m_82434_() != Direction.UP) return InteractionResult.PASS;
        if (!level.f_46443_) {
            IItemHandler handler = depot.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElse(null);
            boolean stored = false;
            if (handler != null) {
                // Each slot is emptied into the player's inventory, up to 64 items per slot.
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    var extracted = handler.extractItem(slot, 64, false);
                    if (!extracted.m_41619_()) {
                        player.m_150109_().m_150079_(extracted);
                        stored = true;
                    }
                }
            }
            if (stored) {
                level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2f, 1f);
                depot.notifyUpdate();
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a real replacement by another block detaches on the server, dropping cargo and
        // resetting the partner.
        if (!newState.m_60713_(this) && !level.f_46443_ && level.m_7702_(pos) instanceof Tile depot) depot.detach();
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    public static class PlacementItem extends BlockItem {

        public PlacementItem(Block block) {
            super(block, new Properties());
        }

        @Override
        public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
            var player = context.m_43723_();
            // Only sneak-use selects an input; plain use falls through to normal placement.
            if (player == null || !player.m_6144_()) return InteractionResult.PASS;
            // Only an unlinked, non-output depot can be selected, and a new selection overwrites
            // the previous one in the stack tag.
            if (context.m_43725_().m_7702_(context.m_8083_()) instanceof Tile depot && !depot.output() && depot.peer() == null && !context.m_43725_().f_46443_) {
                var tag = stack.m_41784_();
                tag.m_128356_("InputDepot", context.m_8083_().m_121878_());
                tag.m_128359_("InputDimension", context.m_43725_().m_46472_().m_135782_().toString());
                player.m_5661_(Component.m_237110_("omniverse.depot.selected", new Object[]{context.m_8083_().m_123344_()}), true);
            }
            return InteractionResult.m_19078_(context.m_43725_().f_46443_);
        }

        @Override
        public InteractionResult m_40576_(BlockPlaceContext context) {
            var tag = context.m_43722_().m_41783_();
            // Refuses placement while a selection exists and the spot is in another dimension or
            // out of range, e.g. an input at (0,64,0) with placement at (9,64,0) is 9 blocks away
            // and fails.
            if (tag != null && tag.m_128441_("InputDepot")
                    && (!tag.m_128461_("InputDimension").equals(context.m_43725_().m_46472_().m_135782_().toString())
                    || !withinLinkRange(BlockPos.m_122022_(tag.m_128454_("InputDepot")), context.m_8083_()))) {
                if (context.m_43723_() != null && !context.m_43725_().f_46443_) {
                    context.m_43723_().m_5661_(Component.m_237110_("omniverse.depot.out_of_range", new Object[]{MAX_LINK_DISTANCE}), true);
                }
                return InteractionResult.FAIL;
            }
            return super.m_40576_(context);
        }

        @Override
        public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
            // Sneaking with a stored selection clears it and returns false; without sneaking the
            // method returns true.
            if (!player.m_6144_()) return true;
            var tag = player.m_21205_().m_41783_();
            if (tag != null && !level.f_46443_) {
                tag.m_128473_("InputDepot");
                tag.m_128473_("InputDimension");
            }
            return false;
        }

        @Override
        protected boolean m_7274_(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
            // Linking runs after the block is placed; the selection is cleared only when link()
            // succeeds, so a failed link keeps it for another try, and the placement result is
            // returned either way.
            boolean placed = super.m_7274_(pos, level, player, stack, state);
            var tag = stack.m_41783_();
            if (!level.f_46443_ && tag != null && tag.m_128441_("InputDepot")
                    && tag.m_128461_("InputDimension").equals(level.m_46472_().m_135782_().toString())
                    && level.m_7702_(pos) instanceof Tile output) {
                BlockPos inputPos = BlockPos.m_122022_(tag.m_128454_("InputDepot"));
                if (level.m_46805_(inputPos) && level.m_7702_(inputPos) instanceof Tile input && input.link(output)) {
                    tag.m_128473_("InputDepot");
                    tag.m_128473_("InputDimension");
                    if (player != null) player.m_5661_(Component.m_237115_("omniverse.depot.linked"), true);
                }
            }
            return placed;
        }

        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
            super.m_7373_(stack, level, tooltip, flag);
            tooltip.add(Component.m_237115_("omniverse.depot.select_hint"));
            if (stack.m_41782_() && stack.m_41783_().m_128441_("InputDepot")) tooltip.add(Component.m_237110_("omniverse.depot.selected", new Object[]{BlockPos.m_122022_(stack.m_41783_().m_128454_("InputDepot")).m_123344_()}));
        }
    }

    public static class Tile extends DepotBlockEntity {

        /**
         * Phases are driven by the input depot and mirrored onto the output by phase().
         */
        public static final int HOME = 0;
        public static final int OUTBOUND = 1;
        public static final int WAITING = 2;
        public static final int RETURNING = 3;

        /**
         * Position of the other depot in the pair, set on both sides by link().
         */
        private BlockPos peer;
        /**
         * True only for the receiving depot of a pair.
         */
        private boolean output;
        private int phase;
        /**
         * Progress of the current flight, counted from 0 up to duration.
         */
        private int flightTick;
        private int duration = 20;
        /**
         * Ticks added per tick: 3 while aer drains, otherwise 1; clients also scale partial ticks
         * by it.
         */
        private int flightStep = 1;
        /**
         * Cumulative path lengths at 65 evenly spaced progress points; pathPeer records which peer
         * the table was built for.
         */
        private double[] arcLengths;
        private BlockPos pathPeer;
        /**
         * The stack riding the plate, held by the input depot while in flight.
         */
        private ItemStack cargo = ItemStack.f_41583_;
        /**
         * Minimum stack size before launching; 0 means any amount.
         */
        private ScrollValueBehaviour threshold;

        public Tile(BlockPos pos, BlockState state) {
            super(ArcaneCreateContent.DEPOT_TILE.get(), pos, state);
        }

        @Override
        public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
            super.addBehaviours(behaviours);
            behaviours.stream().filter(DepotBehaviour.class::isInstance).map(DepotBehaviour.class::cast)
                    .forEach(depot -> {
                        depot.enableMerging();
                        // Items are accepted only by a non-output depot whose plate is home, and
                        // only while the contraption feature is enabled.
                        depot.onlyAccepts(stack -> !output && phase == HOME && ArcaneContraptions.enabled());
                    });
            // Value box on horizontal faces only, with 0 shown as "*".
            threshold = new ScrollValueBehaviour(Component.m_237115_("create.weighted_ejector.stack_size"), this,
                    new CenteredSideValueBoxTransform((state, direction) -> direction.m_122434_().m_122479_()))
                    .between(0, 64)
                    .withFormatter(value -> value.intValue() == 0 ? "*" : Integer.toString(value.intValue()));
            threshold.onlyActiveWhen(() -> !output);
            behaviours.add(threshold);
        }

        private DepotBehaviour depot() {
            return getBehaviour(DepotBehaviour.TYPE);
        }

        public boolean output() {
            return output;
        }

        public int phase() {
            return phase;
        }

        public ItemStack cargo() {
            return cargo;
        }

        public BlockPos peer() {
            return peer;
        }

        public boolean link(Tile target) {
            // Refuses self, another level, out-of-range targets, any existing link or output role
            // on either side, a plate away from home on either side, or a non-empty target.
            if (target == this || target.f_58857_ != f_58857_ || !withinLinkRange(f_58858_, target.f_58858_)
                    || peer != null || target.peer != null || output || target.output
                    || phase != HOME || target.phase != HOME || !target.depot().isEmpty()) return false;
            peer = target.f_58858_;
            target.peer = f_58858_;
            target.output = true;
            // This depot becomes the input and the target the output; the target copies the
            // recomputed duration so both count the same flight length.
            preparePath();
            target.duration = duration;
            notifyUpdate();
            target.notifyUpdate();
            return true;
        }

        private Tile partner() {
            // Returns the peer only if it is loaded, points back here and has the opposite role;
            // tick() resets on a null result.
            return peer != null && f_58857_.m_46805_(peer) && f_58857_.m_7702_(peer) instanceof Tile target
                    && f_58858_.equals(target.peer) && target.output != output ? target : null;
        }

        private Vec3 path(double progress) {
            // Offset from this depot toward the peer: a straight line plus a sine bump of height
            // min(8, 0.2 × length), e.g. a peer 10 blocks east gives (5, 2, 0) at progress 0.5.
            Vec3 delta = Vec3.m_82528_(peer.m_121996_(f_58858_));
            return delta.m_82490_(progress).m_82520_(0d, Math.sin(Math.PI * progress)
                    * Math.min(8d, delta.m_82553_() * 0.2d), 0d);
        }

        // Builds a cumulative arc-length table of the flight path and rescales the duration to its length
        private void preparePath() {
            // Rebuilds only when the peer changed or no table exists; a 10-block span with its
            // 2-block bump measures a little under 11, giving roughly 44 ticks.
            if (peer == null || peer.equals(pathPeer) && arcLengths != null) return;
            pathPeer = peer;
            arcLengths = new double[65];
            Vec3 previous = Vec3.f_82478_;
            for (int i = 1; i < arcLengths.length; i++) {
                Vec3 current = path(i / 64d);
                arcLengths[i] = arcLengths[i - 1] + current.m_82554_(previous);
                previous = current;
            }
            // Keeps the progress fraction across a new duration, e.g. 10 of 20 ticks becomes 22 of
            // 44.
            double oldProgress = duration > 0 ? flightTick / (double) duration : 0;
            duration = Math.max(1, (int) Math.ceil(arcLengths[64] * 4d));
            flightTick = Mth.m_14045_((int) Math.round(oldProgress * duration), 0, duration);
        }

        /**
         * Sets both tiles to the same phase, restarts their flight ticks, and syncs both.
         */
        private void phase(int newPhase, Tile target) {
            phase = newPhase;
            flightTick = 0;
            notifyUpdate();
            if (target != null) {
                target.phase = newPhase;
                target.flightTick = 0;
                target.notifyUpdate();
            }
        }

        @Override
        public void tick() {
            super.tick();
            if (getHeldItem().m_41619_()) depot().removeHeldItem();
            // Unlinked depots and a disabled feature do nothing further.
            if (f_58857_ == null || !ArcaneContraptions.enabled() || peer == null) return;
            // Leaving range resets both sides on the server; clients just stop.
            if (!withinLinkRange(f_58858_, peer)) {
                if (!f_58857_.f_46443_) {
                    Tile target = partner();
                    reset();
                    if (target != null) target.reset();
                }
                return;
            }
            preparePath();
            // An unloaded peer pauses the link without resetting it.
            if (!f_58857_.m_46805_(peer)) return;
            Tile target = partner();
            if (f_58857_.f_46443_) {
                // Clients animate only the input during flights, capped at duration; server syncs
                // correct any drift.
                if (!output && (phase == OUTBOUND || phase == RETURNING) && target != null) flightTick = Math.min(duration, flightTick + flightStep);
                return;
            }
            // The peer is loaded at this point, so a null partner means the link no longer matches
            // and is dropped.
            if (target == null) {
                reset();
                return;
            }
            // Only the input depot drives the cycle.
            if (output) return;
            switch (phase) {
                case HOME -> {
                    var held = getHeldItem();
                    // Launch needs no redstone signal, a held stack, an empty output and a met
                    // threshold; the threshold is capped at the stack's max size, so with
                    // threshold 16 a full stack of 8 ender pearls still launches.
                    if (f_58857_.m_276867_(f_58858_) || held.m_41619_() || !target.depot().isEmpty()
                            || threshold.getValue() > 0 && held.m_41613_() < Math.min(held.m_41741_(), threshold.getValue())) return;
                    // The depot is serialized to check that no items are incoming and its output
                    // buffer is empty before the plate leaves.
                    var depotCheck = new CompoundTag();
                    depot().write(depotCheck, false);
                    if (!depotCheck.m_128437_("Incoming", Tag.TAG_COMPOUND).isEmpty() || !depot().isOutputEmpty()) return;
                    // The held stack is copied into cargo before being removed from the depot.
                    cargo = held.m_41777_();
                    depot().removeHeldItem();
                    phase(OUTBOUND, target);
                }
                case OUTBOUND, RETURNING -> {
                    int previousStep = flightStep;
                    // Each flight tick tries to drain one aer from the vis network; success
                    // triples the speed.
                    flightStep = VisNetwork.drain(f_58857_, f_58858_, TCAspects.catalog().require("aer"), 1) == 1
                            ? 3 : 1;
                    flightTick += flightStep;
                    if (flightTick >= duration) {
                        if (phase == OUTBOUND) {
                            // An occupied output holds the plate at arrival and retries on the
                            // next tick.
                            if (!target.depot().isEmpty()) return;
                            target.depot().setCenteredHeldItem(new TransportedItemStack(cargo));
                            cargo = ItemStack.f_41583_;
                            target.notifyUpdate();
                            phase(WAITING, target);
                        } else {
                            phase(HOME, target);
                        }
                    } else if (f_58857_.m_46467_() % 5L == 0L || previousStep != flightStep) {
                        notifyUpdate();
                    }
                    m_6596_();
                }
                // The plate returns once the output has been emptied.
                case WAITING -> { if (target.depot().isEmpty()) phase(RETURNING, target); }
            }
        }

        /**
         * Puts cargo back on this depot if it is empty, otherwise drops it, then unlinks this side
         * only.
         */
        private void reset() {
            if (!cargo.m_41619_()) {
                if (getHeldItem().m_41619_()) depot().setCenteredHeldItem(new TransportedItemStack(cargo));
                else Block.m_49840_(f_58857_, f_58858_, cargo);
            }
            peer = null;
            output = false;
            phase = HOME;
            flightTick = 0;
            cargo = ItemStack.f_41583_;
            notifyUpdate();
        }

        /**
         * Used when the block is removed: cargo is dropped, the partner reset, and this side's
         * peer cleared.
         */
        public void detach() {
            Tile target = partner();
            if (!cargo.m_41619_()) Block.m_49840_(f_58857_, f_58858_, cargo);
            cargo = ItemStack.f_41583_;
            if (target != null) target.reset();
            peer = null;
        }

        // Maps flight progress to a point on the path at constant speed using the arc-length table
        public Vec3 plateOffset(float partialTicks) {
            // The plate sits at the base while home or waiting.
            if (peer == null || phase == HOME || phase == WAITING) return Vec3.f_82478_;
            preparePath();
            // Interpolates with partial ticks scaled by flightStep; a returning flight runs the
            // path backwards.
            double progress = Mth.m_14036_((flightTick + partialTicks * flightStep) / duration, 0f, 1f);
            if (phase == RETURNING) progress = 1d - progress;
            double target = progress * arcLengths[64];
            // Finds the first segment whose cumulative length reaches the target, then
            // interpolates inside it, e.g. a target halfway between entries 10 and 11 maps to
            // path(10.5/64); the 1e-9 floor avoids dividing by a zero-length segment.
            int segment = 1;
            while (segment < 64 && arcLengths[segment] < target) segment++;
            double local = (target - arcLengths[segment - 1])
                    / Math.max(1e-9, arcLengths[segment] - arcLengths[segment - 1]);
            return path((segment - 1 + local) / 64d);
        }

        @Override
        public AABB getRenderBoundingBox() {
            var base = new AABB(f_58858_);
            // The input's box covers the peer, widened by 1 horizontally and 9 vertically to fit
            // an arc peak of up to 8.
            return output || peer == null ? base : base.m_82367_(new AABB(peer))
                    .m_82377_(1d, 9d, 1d);
        }

        @Override
        protected void write(CompoundTag compound, boolean clientPacket) {
            super.write(compound, clientPacket);
            // The peer is omitted when null, so read() restores null.
            if (peer != null) compound.m_128356_("PairedDepot", peer.m_121878_());
            compound.m_128379_("OutputDepot", output);
            compound.m_128405_("PlatePhase", phase);
            compound.m_128405_("FlightTick", flightTick);
            compound.m_128405_("FlightDuration", duration);
            compound.m_128365_("PlateCargo", cargo.m_41739_(new CompoundTag()));
            compound.m_128405_("FlightStep", flightStep);
        }

        @Override
        protected void read(CompoundTag compound, boolean clientPacket) {
            super.read(compound, clientPacket);
            peer = compound.m_128441_("PairedDepot") ? BlockPos.m_122022_(compound.m_128454_("PairedDepot")) : null;
            output = compound.m_128471_("OutputDepot");
            // Values read back are clamped: phase to the four constants, duration to at least 1,
            // flightTick to 0..duration, and step to 1 or 3.
            phase = Mth.m_14045_(compound.m_128451_("PlatePhase"), HOME, RETURNING);
            duration = Math.max(1, compound.m_128451_("FlightDuration"));
            flightTick = Mth.m_14045_(compound.m_128451_("FlightTick"), 0, duration);
            flightStep = compound.m_128451_("FlightStep") == 3 ? 3 : 1;
            cargo = ItemStack.m_41712_(compound.m_128469_("PlateCargo"));
        }
    }
}
