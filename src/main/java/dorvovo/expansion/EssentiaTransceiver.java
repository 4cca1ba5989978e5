/*
 * Moves essentia one unit at a time between a pipe-like transport behind the block and essentia
 * storage in front of it, with the direction fixed per block by toJars. The ticker runs only on
 * the server, and the Tile acts every fifth tick on the neighbour opposite its face. In toJars
 * mode it rescans nearby chunks for storage, sorted nearest first, pulls one unit from the pipe
 * into a one-slot buffer and then pushes it into the first jar that accepts it. Otherwise it
 * drains a nearby source for the aspect the pipe asks for and offers that unit to the pipe. The
 * buffer is saved, synced to clients and reported as revealed aspects.
 */
package dorvovo.expansion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaSource;
import tc4revival.content.EssentiaSources;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.aspects.EssentiaStorageApi;

import dorvovo.RevivalFeatures;

/**
 * Block that moves essentia between pipes and jars.
 */
public class EssentiaTransceiver extends BaseEntityBlock {
    /**
     * Storage is looked for on this side and the connecting pipe sits on the opposite side.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    /**
     * Fixed at construction, so each transfer direction is a separate block instance; the Tile
     * reads it back from its current block to pick its mode.
     */
    public final boolean toJars;

    public EssentiaTransceiver(boolean toJars) {
        super(Properties.m_60926_(Blocks.f_50075_).m_60978_(2F).m_60955_());
        this.toJars = toJars;
        // North is only the default; placement replaces it.
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is taken from the placement context's direction.
        return m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A 10-unit cube centred in the block, from 3 to 13 on every axis.
        return m_49796_(3, 3, 3, 13, 13, 13);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A client-side level gets no ticker, so all transfers run on the server.
        return level.f_46443_ ? null : m_152132_(type, RestoredContent.TRANSCEIVER_ENTITY.get(),
                (world, pos, blockState, entity) -> entity.tick());
    }

    public static class Tile extends BlockEntity implements EssentiaTransport, RevealedAspectContainer {
        /**
         * One-slot buffer: null when empty, otherwise exactly one unit of this aspect.
         */
        private Aspect buffer;
        /**
         * Storage positions from the last scan, nearest first; empty until the first scan.
         */
        private List<BlockPos> jars = List.of();
        /**
         * Time before which scan returns early; it starts at 0, so the first call scans.
         */
        private long rescan;

        public Tile(BlockPos pos, BlockState state) {
            super(RestoredContent.TRANSCEIVER_ENTITY.get(), pos, state);
        }

        public Direction front() {
            return m_58900_().m_61143_(FACING);
        }

        private boolean toJars() {
            // The cast assumes the state still belongs to an EssentiaTransceiver.
            return ((EssentiaTransceiver) m_58900_().m_60734_()).toJars;
        }

        private void changed() {
            // Marks the entity for saving, then on the server sends a block update with flag 2 so
            // clients receive the new buffer through the update packet.
            m_6596_();
            if (f_58857_ != null && !f_58857_.f_46443_)
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }

        private void scan() {
            // Limits rescans to one per 100 ticks, although tick calls this every fifth tick in
            // toJars mode.
            if (f_58857_.m_46467_() < rescan)
                return;
            rescan = f_58857_.m_46467_() + 100;
            List<BlockPos> found = new ArrayList<>();
            // The cast holds because tick returns early unless the level is a ServerLevel.
            ServerLevel server = (ServerLevel) f_58857_;
            // Shifting by 4 turns block coordinates into chunk coordinates; the subtraction binds
            // first, so x = 40 covers chunks 24>>4 = 1 through 56>>4 = 3.
            for (int x = f_58858_.m_123341_() - 16 >> 4; x <= f_58858_.m_123341_() + 16 >> 4; x++)
                for (int z = f_58858_.m_123343_() - 16 >> 4; z <= f_58858_.m_123343_() + 16 >> 4; z++) {
                    LevelChunk chunk = server.m_7726_().m_7131_(x, z);
                    // Chunks the chunk source returns as null are skipped.
                    if (chunk == null)
                        continue;
                    for (var entry : chunk.m_62954_().entrySet()) {
                        // The face test is a dot product with the facing vector: facing east
                        // (1,0,0), a jar at delta x = -1 gives -1 and is dropped, while x = 0
                        // gives 0 and is kept.
                        BlockPos delta = entry.getKey().m_121996_(f_58858_);
                        // Only storage within 16 blocks and not behind the transceiver's face counts
                        if (Math.abs(delta.m_123341_()) <= 16 && Math.abs(delta.m_123342_()) <= 16
                                && Math.abs(delta.m_123343_()) <= 16
                                && delta.m_123341_() * front().m_122429_() + delta.m_123342_() * front().m_122430_()
                                + delta.m_123343_() * front().m_122431_() >= 0
                                && entry.getValue() instanceof EssentiaSource
                                && EssentiaStorageApi.supports(entry.getValue(), null))
                            found.add(entry.getKey().m_7949_());
                    }
                }
            // Sorting by distance to the transceiver makes delivery prefer the closest jar.
            found.sort(Comparator.comparingDouble(pos -> pos.m_123331_(f_58858_)));
            // The previous list is replaced by an immutable copy.
            jars = List.copyOf(found);
        }

        public void tick() {
            // Acts only on a ServerLevel, only every fifth tick and only while the RESTORATION
            // feature group is enabled.
            if (!(f_58857_ instanceof ServerLevel server) || f_58857_.m_46467_() % 5 != 0
                    || !RevivalFeatures.Group.RESTORATION.enabled())
                return;
            // The pipe position is the neighbour in the direction opposite the face.
            BlockPos behind = f_58858_.m_121945_(front().m_122424_());
            if (!f_58857_.m_46805_(behind))
                return;
            // Any block entity that is not an EssentiaTransport leaves pipe null, which disables
            // pulling in both modes.
            EssentiaTransport pipe = f_58857_.m_7702_(behind) instanceof EssentiaTransport transport
                    ? transport : null;
            if (toJars()) {
                scan();
                // Pulls only with an empty buffer and only from a pipe that can output toward this
                // face, has suction below 128 and a minimum suction of at most 128.
                if (buffer == null && pipe != null && pipe.canOutput(front()) && pipe.suction(front()) < 128
                        && pipe.minimumSuction() <= 128) {
                    Aspect aspect = pipe.essentiaType(front());
                    // A simulated insert into some scanned jar must succeed first, so a unit
                    // leaves the pipe only when a jar has room, and the buffer is set only if the
                    // pipe really gave exactly 1.
                    if (aspect != null && jars.stream().anyMatch(pos -> EssentiaStorageApi
                            .atInventory(server, pos).insert(aspect, 1, true) > 0)
                            && pipe.takeEssentia(aspect, 1, front()) == 1) {
                        buffer = aspect;
                        changed();
                    }
                }
                // Delivers to the first jar, in distance order, that accepts; if none does, the
                // buffer stays full and is retried on the next run.
                if (buffer != null) {
                    for (BlockPos pos : jars)
                        if (EssentiaStorageApi.atInventory(server, pos).insert(buffer, 1, false) > 0) {
                            pulse(pos);
                            buffer = null;
                            changed();
                            return;
                        }
                }
            } else if (pipe != null && pipe.canInput(front()) && pipe.suction(front()) > 0) {
                Aspect wanted = pipe.suctionType(front());
                if (buffer == null && wanted != null) {
                    // Pulls one unit of the wanted aspect from a source within 16 blocks; the
                    // position it reports gets the visual pulse.
                    Optional<BlockPos> source = EssentiaSources.drain(this, wanted, front(), 16, false);
                    if (source.isPresent()) {
                        buffer = wanted;
                        pulse(source.get());
                        changed();
                    }
                }
                // The unit is offered in the same run it was drained, so it can pass through in
                // one tick; if the pipe refuses it, it waits in the buffer.
                if (buffer != null && pipe.addEssentia(buffer, 1, front()) > 0) {
                    buffer = null;
                    changed();
                }
            }
        }

        private void pulse(BlockPos pos) {
            if (f_58857_ instanceof ServerLevel server) {
                // Sends the zap effect from this block's centre to the target's centre; it is
                // purely visual.
                FocusEffectPacket.nodeZap(server, f_58858_.m_252807_(), pos.m_252807_());
            }
        }

        @Override
        public AspectAmounts revealedAspects() {
            // Reports the buffered unit, or an empty amount set.
            return buffer == null ? new AspectAmounts() : new AspectAmounts().add(buffer, 1);
        }

        @Override
        public boolean connectable(Direction side) {
            // Only the back side, where the pipe sits, connects.
            return side == front().m_122424_();
        }

        @Override
        public boolean canInput(Direction side) {
            // Accepts input only in toJars mode; canOutput is the mirror for the other mode.
            return toJars() && connectable(side);
        }

        @Override
        public boolean canOutput(Direction side) {
            return !toJars() && connectable(side);
        }

        @Override
        public Aspect suctionType(Direction side) {
            return buffer;
        }

        @Override
        public int suction(Direction side) {
            // Advertises 128 suction only while empty in toJars mode, the same threshold tick uses
            // when pulling.
            return toJars() && buffer == null && connectable(side) ? 128 : 0;
        }

        @Override
        public int minimumSuction() {
            return 0;
        }

        @Override
        public Aspect essentiaType(Direction side) {
            return buffer;
        }

        @Override
        public int essentiaAmount(Direction side) {
            return buffer == null ? 0 : 1;
        }

        @Override
        public int addEssentia(Aspect aspect, int amount, Direction side) {
            // Takes one unit whatever the requested amount, only into an empty buffer, and returns
            // 1 on success.
            if (RevivalFeatures.Group.RESTORATION.enabled() && aspect != null && amount > 0 && buffer == null
                    && canInput(side)) {
                buffer = aspect;
                changed();
                return 1;
            }
            return 0;
        }

        @Override
        public int takeEssentia(Aspect aspect, int amount, Direction side) {
            // Gives up the unit only for a matching aspect and returns at most 1.
            if (amount > 0 && buffer != null && buffer.equals(aspect) && canOutput(side)) {
                buffer = null;
                changed();
                return 1;
            }
            return 0;
        }

        @Override
        protected void m_183515_(CompoundTag tag) {
            super.m_183515_(tag);
            // The key is left out when the buffer is empty.
            if (buffer != null)
                tag.m_128359_("Buffer", buffer.tag());
        }

        @Override
        public void m_142466_(CompoundTag tag) {
            super.m_142466_(tag);
            // A name the catalogue does not find leaves the buffer empty.
            buffer = TCAspects.catalog().find(tag.m_128461_("Buffer")).orElse(null);
        }

        @Override
        public CompoundTag m_5995_() {
            // The update tag carries the full saved data, so clients learn the buffer's content.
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
