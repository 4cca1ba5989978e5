/*
 * Holds one item in a block that, on each server tick, charges and repairs that item with vis
 * drawn through the vis network, and does the same for the main-hand item of a deployer directly
 * behind it. The block state pairs a facing with a ROTATED flag, from which port derives the one
 * axis along which the node links to other endpoints. frame rebuilds that flag after rotation,
 * mirroring or contraption transforms so the port axis turns with the block. Tile owns the
 * one-slot inventory, runs the charging in tick, records a short-lived beam tag whenever vis is
 * consumed, and sends the beam and network parent position to clients in the update tag.
 */
package dorvovo.compat.create;

import com.simibubi.create.api.contraption.transformable.TransformableBlock;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import tc4revival.aspect.Aspect;
import tc4revival.content.VisCharging;
import tc4revival.content.VisNetworkNodeBlockEntity;

import thaumcraft.api.visnet.VisEndpoint;

/**
 * Charging stand holding one item, which it charges or repairs with vis drawn
 * from the vis network. It also serves the item held by a deployer mounted
 * behind it.
 */
public class WandCharger extends BaseEntityBlock implements IWrenchable, TransformableBlock {
    /**
     * Set to the clicked face on placement; the stand's base sits on the opposite side, where tick
     * looks for a deployer.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    /**
     * Chooses which of the two axes perpendicular to FACING is the port axis; the wrench toggles
     * it.
     */
    public static final BooleanProperty ROTATED = BooleanProperty.m_61465_("rotated");

    public WandCharger() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60978_(2.5F).m_60955_());
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.UP)
                .m_61124_(ROTATED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        b.m_61104_(FACING, ROTATED);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState placed = m_49966_()
                .m_61124_(FACING, context.m_43719_());
        // Returning null cancels placement when the state cannot survive at the clicked position.
        return m_7898_(placed, context.m_43725_(), context.m_8083_()) ? placed : null;
    }

    /**
     * Only the axis of the result matters, since connects compares axes. It is always
     * perpendicular to FACING: UP unrotated gives EAST (X) and rotated gives NORTH (Z), while EAST
     * unrotated gives NORTH (Z) and rotated gives UP (Y).
     */
    public static Direction port(BlockState state) {
        Direction facing = state.m_61143_(FACING);
        boolean rotated = state.m_61143_(ROTATED);
        if (rotated) {
            return facing.m_122434_() == Direction.Axis.Y ? Direction.NORTH : Direction.UP;
        }
        return facing.m_122434_() == Direction.Axis.X ? Direction.NORTH : Direction.EAST;
    }

    /**
     * Expects port to be perpendicular to facing; it clears ROTATED, then sets it when the
     * unrotated default axis differs. Example: facing UP with port X turned a quarter about Y
     * gives port Z, the default for UP is X, so ROTATED becomes true.
     */
    public static BlockState frame(BlockState oldState, Direction facing, Direction port) {
        BlockState state = oldState.m_61124_(FACING, facing).m_61124_(ROTATED, false);
        return state.m_61124_(ROTATED, port.m_122434_() != port(state).m_122434_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation r) {
        // Rotates facing and port together and rebuilds the flag, because ROTATED alone cannot
        // follow a turn of the facing.
        return frame(state, r.m_55954_(state.m_61143_(FACING)), r.m_55954_(port(state)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror m) {
        return frame(state, m.m_54848_(state.m_61143_(FACING)), m.m_54848_(port(state)));
    }

    @Override
    public BlockState transform(BlockState state, StructureTransform transform) {
        // Facing and port pass through the same transform so the pair stays consistent inside a
        // moving contraption.
        return frame(state,
                ArcaneContraptions.direction(transform, state.m_61143_(FACING)),
                ArcaneContraptions.direction(transform, port(state)));
    }

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // Server only; flag 3 updates neighbours and clients, and the tile refreshes its network
        // links so they follow the new port axis.
        if (!level.f_46443_) {
            level.m_7731_(pos, state.m_61122_(ROTATED), 3);
            if (level.m_7702_(pos) instanceof Tile tile) tile.refreshNetwork();
        }
        // SUCCESS on the client, CONSUME on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static boolean connects(BlockState state, Vec3 offset) {
        Direction side = Direction.m_122366_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        // The length check rejects coincident points, whose nearest direction is meaningless.
        // Example: offset (0.2, 5, -1) is nearest to UP, so it connects only when the port axis is
        // Y.
        return offset.m_82556_() > 1.0E-8D && side.m_122434_() == port(state).m_122434_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
                              CollisionContext context) {
        // A 12x12 cross-section, 12 pixels deep, flush with the face opposite FACING; the switch
        // covers all six directions.
        return switch (state.m_61143_(FACING)) {
            case UP -> m_49796_(2, 0, 2, 14, 12, 14);
            case DOWN -> m_49796_(2, 4, 2, 14, 16, 14);
            case NORTH -> m_49796_(2, 2, 4, 14, 14, 16);
            case SOUTH -> m_49796_(2, 2, 0, 14, 14, 12);
            case WEST -> m_49796_(4, 2, 2, 16, 14, 14);
            case EAST -> m_49796_(0, 2, 2, 12, 14, 14);
        };
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos,
                                 BlockState state) {
        return new Tile(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker exists only for this mod's charger tile type; it runs on both sides, but tick
        // returns at once on the client.
        return m_152132_(type, ArcaneCreateContent.CHARGER_TILE.get(),
                (lvl, pos, blockState, blockEntity) -> blockEntity.tick());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof Tile tile) || !ArcaneContraptions.enabled())
            return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        // Items the slot refuses fall through with PASS so their own use can run.
        if (!held.m_41619_() && !tile.inventory.isItemValid(0, held))
            return InteractionResult.PASS;
        // The client reports success without touching the inventory; the server performs the swap.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (held.m_41619_()) {
            ItemStack taken = tile.inventory.extractItem(0, 1, false);
            if (!taken.m_41619_()) player.m_21008_(hand, taken);
        } else {
            // insertItem returns the remainder: with a stack of 5 and an empty slot, one goes in
            // and 4 return to the hand; with a full slot, the whole stack comes back.
            player.m_21008_(hand, tile.inventory.insertItem(0, held, false));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
                        BlockState replacement, boolean moving) {
        // Drops the item only when the block itself is replaced, not on state changes such as
        // wrenching or rotating.
        if (!state.m_60713_(replacement.m_60734_())
                && level.m_7702_(pos) instanceof Tile tile) {
            Block.m_49840_(level, pos,
                    tile.inventory.getStackInSlot(0));
        }
        super.m_6810_(state, level, pos, replacement, moving);
    }

    public static class Tile extends VisNetworkNodeBlockEntity {
        /**
         * Scratch tag passed to every repair call, for both the slot item and the deployer item,
         * and saved under RepairVis.
         */
        private CompoundTag repairVis = new CompoundTag();
        /**
         * Holds Until, a game time, and Color; it travels only in the update tag and is never
         * written by save.
         */
        private CompoundTag beam = new CompoundTag();
        /**
         * Client copy of the network parent position, read from the update tag and used to widen
         * the render box.
         */
        @Nullable private Vec3 beamParent;

        /**
         * One slot holding at most one item; every change calls changed so clients receive the new
         * contents.
         */
        public final ItemStackHandler inventory = new ItemStackHandler(1) {
            @Override public int getSlotLimit(int slot) { return 1; }
            @Override public boolean isItemValid(int slot, ItemStack stack) {
                return VisCharging.accepts(stack) || VisItemRepair.needsRepair(stack);
            }
            @Override protected void onContentsChanged(int slot) { changed(); }
        };

        /**
         * Recreated in reviveCaps, because invalidateCaps leaves the old instance unusable.
         */
        private LazyOptional<IItemHandler> items = LazyOptional.of(() -> inventory);

        public Tile(BlockPos pos, BlockState state) {
            super(ArcaneCreateContent.CHARGER_TILE.get(), pos, state);
        }

        @Override public int range() { return 8; }
        @Override public boolean source() { return false; }
        @Override public boolean relay() { return false; }
        @Override public boolean connectsTo(VisEndpoint other) {
            // Passes the offset from this node's point to the other endpoint's point.
            return WandCharger.connects(m_58900_(), other.point().m_82546_(point()));
        }

        public void tick() {
            // The network is ticked before consuming vis; charge and repair both run on the same
            // item and their results are OR-ed.
            if (f_58857_ == null || f_58857_.f_46443_ || !ArcaneContraptions.enabled()) return;
            tickNetwork();
            boolean changed = VisCharging.charge(inventory.getStackInSlot(0),
                    this::consumeVis);
            changed |= VisItemRepair.repair(inventory.getStackInSlot(0), f_58857_, null,
                    repairVis, this::consumeVis);

            // A deployer behind the stand gets its held item charged and repaired too.
            BlockPos workPos = f_58858_.m_121945_(m_58900_().m_61143_(FACING).m_122424_());
            // The loaded check avoids touching unloaded chunks; the held item is changed in place,
            // so notifyUpdate is needed to sync the deployer.
            if (f_58857_.m_46805_(workPos)
                    && f_58857_.m_7702_(workPos) instanceof DeployerBlockEntity deployer) {
                DeployerFakePlayer worker = deployer.getPlayer();
                if (worker != null) {
                    ItemStack held = worker.m_21205_();
                    boolean heldChanged = VisCharging.charge(held,
                            this::consumeVis);
                    heldChanged |= VisItemRepair.repair(held, f_58857_, worker,
                            repairVis, this::consumeVis);
                    if (heldChanged) {
                        deployer.notifyUpdate();
                        changed = true;
                    }
                }
            }

            // A change triggers a full sync; otherwise the tile is only marked dirty once every 40
            // ticks, for example at game time 120.
            if (changed) changed();
            else if (f_58857_.m_46467_() % 40L == 0L) m_6596_();
        }

        @Override protected void onVisConsumed(Aspect aspect) {
            // Limits beam syncs to one per 5 ticks: consumption at 100 sets Until to 105, and
            // later consumption is ignored until 105. A missing Until reads as 0, so the first
            // consumption always refreshes the beam.
            if (f_58857_ != null && f_58857_.m_46467_() >= beam.m_128454_("Until")) {
                beam.m_128356_("Until", f_58857_.m_46467_() + 5L);
                beam.m_128405_("Color", aspect.color());
                changed();
            }
        }

        @Nullable public Vec3 beamParent() { return beamParent; }
        public CompoundTag beam() { return beam; }

        @Override public AABB getRenderBoundingBox() {
            // The block grown by one, joined with a small box around the beam parent so the beam
            // isn't culled while the stand is off screen.
            AABB box = new AABB(f_58858_).m_82400_(1.0D);
            return beamParent == null ? box
                    : box.m_82367_(new AABB(beamParent, beamParent).m_82400_(0.2D));
        }

        public void changed() {
            m_6596_();
            // Flag 2 sends the block update that carries getUpdateTag to clients.
            if (f_58857_ != null && !f_58857_.f_46443_)
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }

        @Override protected void m_183515_(CompoundTag tag) {
            // Beam and parent are not persisted; they exist only for client sync.
            super.m_183515_(tag);
            tag.m_128365_("Inventory", inventory.serializeNBT());
            tag.m_128365_("RepairVis", repairVis);
        }

        @Override public void m_142466_(CompoundTag tag) {
            // Serves both disk loads and client updates; after a disk load VisBeam is absent, so
            // beam becomes empty and beamParent null.
            super.m_142466_(tag);
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
            repairVis = tag.m_128469_("RepairVis");
            beam = tag.m_128469_("VisBeam");
            beamParent = readParent(tag);
        }

        @Override public CompoundTag m_5995_() {
            CompoundTag tag = m_187482_();
            writeParent(tag, networkParent());
            // A copy is sent so the outgoing tag does not share the live beam tag.
            tag.m_128365_("VisBeam", beam.m_6426_());
            return tag;
        }

        @Override public ClientboundBlockEntityDataPacket getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.m_195640_(this);
        }

        @Override public <T> LazyOptional<T> getCapability(
                Capability<T> cap, @Nullable Direction side) {
            // Same handler on every side; none after the tile is removed.
            if (cap == ForgeCapabilities.ITEM_HANDLER && !m_58901_()) return items.cast();
            return super.getCapability(cap, side);
        }

        @Override public void invalidateCaps() {
            super.invalidateCaps();
            items.invalidate();
        }

        @Override public void reviveCaps() {
            super.reviveCaps();
            items = LazyOptional.of(() -> inventory);
        }
    }

    public static void writeParent(CompoundTag tag, @Nullable VisEndpoint parent) {
        // Removing the key first means a null parent clears any stale value.
        tag.m_128473_("VisParent");
        if (parent == null) return;
        Vec3 point = parent.point();
        CompoundTag p = new CompoundTag();
        p.m_128347_("X", point.f_82479_);
        p.m_128347_("Y", point.f_82480_);
        p.m_128347_("Z", point.f_82481_);
        tag.m_128365_("VisParent", p);
    }

    @Nullable public static Vec3 readParent(CompoundTag tag) {
        // A missing key or any non-finite coordinate yields null.
        if (!tag.m_128441_("VisParent")) return null;
        CompoundTag p = tag.m_128469_("VisParent");
        Vec3 point = new Vec3(p.m_128459_("X"), p.m_128459_("Y"), p.m_128459_("Z"));
        return Double.isFinite(point.f_82479_) && Double.isFinite(point.f_82480_) && Double.isFinite(point.f_82481_)
                ? point : null;
    }
}
