/*
 * Defines a block shaped like Create's portable storage interface, whose block entity exposes a
 * docked contraption's mounted essentia storage to neighbouring essentia transport. Every storage
 * query goes through storage(), which gives a view only while arcane contraptions are enabled and
 * the interface is connected to a contraption entity. Otherwise the tile reports nothing stored,
 * no capacity and no suction. Every five game ticks on the server it pulls one unit from an
 * adjacent source into the contraption, and any real transfer in either direction calls
 * onContentTransferred. Comparators read 15 while a transfer is possible and 0 otherwise.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllShapes;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.actors.psi.PortableStorageInterfaceBlockEntity;
import com.simibubi.create.foundation.block.IBE;
import com.simibubi.create.foundation.block.WrenchableDirectionalBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaSource;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.IEssentiaStorage;

public class PortableEssentiaInterface extends WrenchableDirectionalBlock implements IBE<PortableEssentiaInterface.Tile> {
    public PortableEssentiaInterface() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3.0F).m_60955_());
    }

    @Override public Class<Tile> getBlockEntityClass() { return Tile.class; }
    @Override public BlockEntityType<? extends Tile> getBlockEntityType() { return ArcaneCreateContent.INTERFACE_TILE.get(); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline follows the block's facing, using Create's interface shapes.
        return AllShapes.PORTABLE_STORAGE_INTERFACE.get(state.m_61143_(f_52588_));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        // Neighbour changes are forwarded to the tile when one is present.
        if (level.m_7702_(pos) instanceof Tile tile) tile.neighbourChanged();
    }

    @Override public boolean m_7278_(BlockState state) { return true; }
    /**
     * Comparator output is all or nothing, based on canTransfer.
     */
    @Override public int m_6782_(BlockState state, Level level, BlockPos pos) { return level.m_7702_(pos) instanceof Tile tile && tile.canTransfer() ? 15 : 0; }

    public static class Tile extends PortableStorageInterfaceBlockEntity implements IEssentiaStorage, EssentiaTransport, EssentiaSource, RevealedAspectContainer {
        public Tile(BlockPos pos, BlockState state) { super(ArcaneCreateContent.INTERFACE_TILE.get(), pos, state); }
        /**
         * Counts as connected while the transfer timer is between 4 and the timeout plus 4.
         */
        public boolean renderConnected() { return transferTimer >= 4 && transferTimer <= getTransferTimeout() + 4; }
        /**
         * The extension grows with the square of the animation value; e.g. a value of 0.5 over a
         * distance of 2 gives 0.25.
         */
        public float renderExtension(float partial) { return (float) (Math.pow(connectionAnimation.getValue(partial), 2.0) * distance / 2.0); }
        /**
         * Left empty, so the base interface's capability invalidation does nothing here.
         */
        @Override protected void invalidateCapability() {}
        // storage of the docked contraption, or null while not connected
        private MountedArcaneStorage storage() { return ArcaneContraptions.enabled() && canTransfer() && connectedEntity instanceof AbstractContraptionEntity entity && entity.getContraption() != null ? MountedArcaneStorage.of(entity.getContraption()) : null; }
        @Override public AspectAmounts contents() { MountedArcaneStorage storage = storage(); return storage == null ? new AspectAmounts() : storage.contents(); }
        @Override public AspectAmounts revealedAspects() { return contents(); }
        @Override public int totalCapacity() { MountedArcaneStorage storage = storage(); return storage == null ? 0 : storage.totalCapacity(); }
        @Override public int capacity(Aspect a) { MountedArcaneStorage storage = storage(); return storage == null ? 0 : storage.capacity(a); }
        /**
         * Only a real, nonzero move marks a transfer; simulated calls leave the interface's state
         * alone.
         */
        @Override public int insert(Aspect a, int n, boolean simulate) { MountedArcaneStorage storage = storage(); int moved = storage == null ? 0 : storage.insert(a, n, simulate); if (moved > 0 && !simulate) onContentTransferred(); return moved; }
        @Override public int extract(Aspect a, int n, boolean simulate) { MountedArcaneStorage storage = storage(); int moved = storage == null ? 0 : storage.extract(a, n, simulate); if (moved > 0 && !simulate) onContentTransferred(); return moved; }
        /**
         * A simulated extract of exactly n; n of 0 is true even while disconnected, since extract
         * then returns 0.
         */
        public boolean contains(Aspect a, int n) { return n >= 0 && extract(a, n, true) == n; }
        /**
         * The real extract runs only after the simulated check succeeds.
         */
        public boolean takeFromContainer(Aspect a, int n) { return contains(a, n) && extract(a, n, false) == n; }
        /**
         * Disconnected interfaces report no sources.
         */
        public List<? extends EssentiaSource> availabilitySources() { MountedArcaneStorage storage = storage(); return storage == null ? List.of() : List.copyOf(storage.entries()); }
        /**
         * Every side except the one the block faces connects, for both input and output.
         */
        @Override public boolean connectable(Direction side) { return side != m_58900_().m_61143_(DirectionalBlock.f_52588_); }
        public boolean canInput(Direction side) { return connectable(side); }
        @Override public boolean canOutput(Direction side) { return connectable(side); }
        public Aspect suctionType(Direction side) { return null; }
        /**
         * Suction 64 while connected, so neighbours with lower suction can feed it.
         */
        @Override public int suction(Direction side) { return storage() != null ? 64 : 0; }
        @Override public int minimumSuction() { return 0; }
        /**
         * Reports the first aspect with a positive amount, rebuilding contents on each check, or
         * null when everything is empty.
         */
        @Override public Aspect essentiaType(Direction side) { return contents().aspects().stream().filter(a -> contents().amount(a) > 0).findFirst().orElse(null); }
        public int essentiaAmount(Direction side) { Aspect a = essentiaType(side); return a == null ? 0 : contents().amount(a); }
        @Override public int takeEssentia(Aspect a, int n, Direction side) { return canOutput(side) ? extract(a, n, false) : 0; }
        public int addEssentia(Aspect a, int n, Direction side) { return canInput(side) ? insert(a, n, false) : 0; }

        @Override
        public void tick() {
            super.tick();
            // Runs only on the server, every fifth game tick, and only while a contraption's
            // storage is available.
            if (f_58857_ == null || f_58857_.f_46443_ || f_58857_.m_46467_() % 5 != 0 || storage() == null) return;
            // pull one essentia per pass from the first neighbour that can give it
            for (Direction side : Direction.values()) {
                if (!canInput(side)) continue;
                BlockPos pos = f_58858_.m_121945_(side);
                // A neighbour qualifies only if it is loaded, connects and outputs on the facing
                // side, has suction below 64 and a minimum suction of at most 64.
                if (!f_58857_.m_46805_(pos) || !(f_58857_.m_7702_(pos) instanceof EssentiaTransport source) || !source.connectable(side.m_122424_()) || !source.canOutput(side.m_122424_()) || source.suction(side.m_122424_()) >= 64 || source.minimumSuction() > 64) continue;
                Aspect a = source.essentiaType(side.m_122424_());
                // A simulated insert comes first, so essentia is taken only when the contraption
                // can hold it.
                if (a == null || insert(a, 1, true) == 0) continue;
                int taken = source.takeEssentia(a, 1, side.m_122424_());
                // At most one unit moves per pass; the loop ends after the first successful take.
                if (taken > 0) { insert(a, taken, false); return; }
            }
        }
    }
}
