/*
 * Runs a water urn that refills itself over time and hands water out by pushing it into fluid
 * handlers and cauldrons in the surrounding 5x3x5 area and by being drained by players or through
 * its upward fluid capability. tick adds 100 water every fifth tick, or fills to capacity on any
 * tick where it draws one Aqua from the vis network. It tries that draw only when the urn is below
 * capacity or when hasRecipient finds a neighbour that can take water. A saved cursor spreads
 * neighbour visits across runs, and the tank refuses all filling from outside.
 */
package dorvovo.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;

import tc4revival.aspect.TCAspects;
import tc4revival.content.VisNetwork;

import dorvovo.RevivalFeatures;

/**
 * Self-filling water urn. It pushes water into nearby fluid handlers and cauldrons and can only be
 * drained, never filled; drawing Aqua from the vis network speeds it up.
 */
public class EverfullUrn extends BaseEntityBlock {
    public EverfullUrn() {
        super(Properties.m_60926_(Blocks.f_50352_).m_60978_(2F).m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Narrower than a block horizontally (3 to 13) but full height.
        return m_49796_(3, 0, 3, 13, 16, 13);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Right-click runs Forge's fluid container interaction against the handler exposed upward;
        // on success the result depends on the level's client-side flag, otherwise the click
        // passes.
        return FluidUtil.interactWithFluidHandler(player, hand, level, pos, Direction.UP)
                ? InteractionResult.m_19078_(level.f_46443_) : InteractionResult.PASS;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only server-side levels get a ticker.
        return level.f_46443_ ? null : m_152132_(type, RestoredContent.URN_ENTITY.get(),
                (world, pos, blockState, entity) -> entity.tick());
    }

    public static class Tile extends BlockEntity implements IFluidHandler {
        /**
         * Tank size in fluid units, two buckets at 1000 units per bucket.
         */
        private static final int CAPACITY = 2000;
        /**
         * Kept between 0 and CAPACITY; loading clamps it as well.
         */
        private int water;
        /**
         * Grows on each visit; floorMod keeps the derived index in 0 to 74 even if the counter
         * wraps negative.
         */
        private int cursor;
        /**
         * Replaced in reviveCaps because invalidate ends this instance.
         */
        private LazyOptional<IFluidHandler> capability = LazyOptional.of(() -> this);

        public Tile(BlockPos pos, BlockState state) {
            super(RestoredContent.URN_ENTITY.get(), pos, state);
        }

        public void tick() {
            if (f_58857_ == null || !RevivalFeatures.Group.RESTORATION.enabled())
                return;
            boolean demand = water < CAPACITY || hasRecipient();
            // Aqua is drawn only when there is demand, and the run counts as boosted only if
            // exactly 1 was drained.
            boolean boosted = demand && VisNetwork.drain(f_58857_, f_58858_, TCAspects.catalog().require("aqua"), 1) == 1;
            // Unboosted runs happen every fifth tick; boosted runs can happen every tick while vis
            // lasts.
            if (!boosted && f_58857_.m_46467_() % 5 != 0)
                return;
            int before = water;
            // Refill comes before pushing: +100 normally, or enough to reach 2000 when boosted,
            // capped at CAPACITY.
            water = Math.min(CAPACITY, water + (boosted ? CAPACITY : 100));
            // Caps how much water leaves per run: 25 normally, 500 when boosted.
            int budget = boosted ? 500 : 25;
            // The cursor walks the 5x3x5 area around the urn across ticks
            for (int attempt = 0; attempt < 75 && water > 0 && budget > 0; attempt++) {
                // The index splits into offsets dx = index/15 - 2, dy = (index/5)%3 - 1, dz =
                // index%5 - 2; index 37 gives (0, 0, 0), the urn itself, which the next check
                // skips.
                int index = Math.floorMod(cursor++, 75);
                BlockPos pos = f_58858_.m_7918_((index / 15) - 2, ((index / 5) % 3) - 1, (index % 5) - 2);
                if (pos.equals(f_58858_) || !f_58857_.m_46805_(pos))
                    continue;
                BlockEntity entity = f_58857_.m_7702_(pos);
                // Other urns are skipped; their fill would return 0 anyway.
                IFluidHandler handler = entity == null || entity instanceof Tile ? null
                        : entity.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).resolve().orElse(null);
                if (handler != null) {
                    // Offers up to min(water, budget) and subtracts only what the handler
                    // accepted.
                    int accepted = handler.fill(new FluidStack(Fluids.f_76193_, Math.min(water, budget)),
                            IFluidHandler.FluidAction.EXECUTE);
                    water -= accepted;
                    budget -= accepted;
                } else {
                    BlockState state = f_58857_.m_8055_(pos);
                    // Each cauldron level costs 333, and cauldrons are served only on boosted runs
                    // or every 20th tick; any cauldron change uses up the rest of this run's
                    // budget.
                    if (water >= 333 && (boosted || f_58857_.m_46467_() % 20 == 0)) {
                        if (state.m_60713_(Blocks.f_50256_)) {
                            // A plain cauldron becomes a layered water cauldron in its default
                            // state.
                            f_58857_.m_46597_(pos, Blocks.f_152476_.m_49966_());
                            water -= 333;
                            budget = 0;
                        } else if (state.m_60713_(Blocks.f_152476_)
                                && state.m_61143_(LayeredCauldronBlock.f_153514_) < 3) {
                            // Steps the level property up by one; the < 3 guard keeps it from
                            // cycling back to the bottom.
                            f_58857_.m_46597_(pos, state.m_61122_(LayeredCauldronBlock.f_153514_));
                            water -= 333;
                            budget = 0;
                        }
                    }
                }
            }
            // Clients are notified only when the amount changed.
            if (water != before)
                changed();
        }

        private boolean hasRecipient() {
            // Checks the same 5x3x5 area that tick serves and stops at the first possible taker.
            for (BlockPos pos : BlockPos.m_121940_(f_58858_.m_7918_(-2, -1, -2),
                    f_58858_.m_7918_(2, 1, 2))) {
                if (pos.equals(f_58858_) || !f_58857_.m_46805_(pos))
                    continue;
                BlockEntity entity = f_58857_.m_7702_(pos);
                IFluidHandler handler = entity == null || entity instanceof Tile ? null
                        : entity.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).resolve().orElse(null);
                // A simulated one-unit fill tests whether the handler has room without moving
                // anything.
                if (handler != null && handler.fill(new FluidStack(Fluids.f_76193_, 1),
                        IFluidHandler.FluidAction.SIMULATE) > 0)
                    return true;
                BlockState state = f_58857_.m_8055_(pos);
                // Read as plain cauldron OR (water cauldron AND level below 3), by operator
                // precedence.
                if (state.m_60713_(Blocks.f_50256_) || state.m_60713_(Blocks.f_152476_)
                        && state.m_61143_(LayeredCauldronBlock.f_153514_) < 3)
                    return true;
            }
            return false;
        }

        private void changed() {
            m_6596_();
            if (f_58857_ != null && !f_58857_.f_46443_)
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }

        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            // Returns a new stack for the current amount, so callers cannot change the tank
            // through it.
            return tank == 0 ? new FluidStack(Fluids.f_76193_, water) : FluidStack.EMPTY;
        }

        @Override
        public int getTankCapacity(int tank) {
            return tank == 0 ? CAPACITY : 0;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack fluid) {
            // Rejects every fluid, so the urn can only be emptied.
            return false;
        }

        @Override
        public int fill(FluidStack fluid, FluidAction action) {
            return 0;
        }

        @Override
        public FluidStack drain(FluidStack fluid, FluidAction action) {
            // Only water is drained; any other fluid yields EMPTY.
            return fluid.getFluid() == Fluids.f_76193_ ? drain(fluid.getAmount(), action) : FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int amount, FluidAction action) {
            // Negative requests clamp to 0, and 0 or an empty tank returns EMPTY.
            int taken = Math.min(water, Math.max(0, amount));
            if (taken <= 0)
                return FluidStack.EMPTY;
            // A simulated drain reports the amount without changing the tank.
            if (action.execute()) {
                water -= taken;
                changed();
            }
            return new FluidStack(Fluids.f_76193_, taken);
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction face) {
            // The handler is exposed only on the top face or with no face, and only while the
            // block entity is not marked removed.
            return !m_58901_() && cap == ForgeCapabilities.FLUID_HANDLER && (face == null || face == Direction.UP)
                    ? capability.cast() : super.getCapability(cap, face);
        }

        @Override
        public void invalidateCaps() {
            super.invalidateCaps();
            capability.invalidate();
        }

        @Override
        public void reviveCaps() {
            super.reviveCaps();
            // A fresh LazyOptional is needed because the previous one was invalidated.
            capability = LazyOptional.of(() -> this);
        }

        @Override
        protected void m_183515_(CompoundTag tag) {
            super.m_183515_(tag);
            tag.m_128405_("Water", water);
            // Saving the cursor lets the neighbour sweep resume where it stopped after a reload.
            tag.m_128405_("Cursor", cursor);
        }

        @Override
        public void m_142466_(CompoundTag tag) {
            super.m_142466_(tag);
            // Out-of-range saved water is clamped into 0 to CAPACITY.
            water = Math.max(0, Math.min(CAPACITY, tag.m_128451_("Water")));
            cursor = Math.floorMod(tag.m_128451_("Cursor"), 75);
        }

        @Override
        public CompoundTag m_5995_() {
            // The update tag carries the full saved data, so clients see the water level.
            return m_187482_();
        }

        public ClientboundBlockEntityDataPacket getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.m_195640_(this);
        }

        @Override
        public Packet<ClientGamePacketListener> m_58483_() {
            return getUpdatePacket();
        }
    }
}
