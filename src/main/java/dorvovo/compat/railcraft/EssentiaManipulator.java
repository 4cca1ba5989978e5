/*
 * Block entity behind both the essentia loader and the essentia unloader, holding one 256-unit
 * tank. It hooks into the Railcraft manipulator cycle: the server tick runs only while the
 * Railcraft feature group is enabled, upkeep moves essentia between the tank and neighbouring
 * blocks, and findCart, hasWorkForCart and processCart decide which cart is served and move up to
 * 4 units per call. The same tank is exposed through the storage, transport and source interfaces,
 * and every change to it passes through changed(), which marks the entity dirty, syncs clients and
 * notifies the storage API.
 */
package dorvovo.compat.railcraft;

import java.util.Optional;

import mods.railcraft.world.level.block.entity.manipulator.ManipulatorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaSource;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.RevivalFeatures;

public class EssentiaManipulator extends ManipulatorBlockEntity implements IEssentiaStorage, EssentiaTransport,
        EssentiaSource, RevealedAspectContainer {
    /**
     * The callback fires on every tank change, so saving, client sync and storage notifications
     * stay tied to the contents without extra calls from the methods below.
     */
    public final RailEssentiaTank tank = new RailEssentiaTank(256, this::changed);

    public EssentiaManipulator(BlockPos position, BlockState state) {
        super(ArcaneRail.MANIPULATOR.get(), position, state);
    }

    /**
     * Direction comes from the flag on the owning EssentiaManipulatorBlock; the cast fails if this
     * entity is placed on any other block.
     */
    public boolean loader() {
        return ((EssentiaManipulatorBlock) m_58900_().m_60734_()).loader;
    }

    private boolean enabled() {
        return RevivalFeatures.Group.RAILCRAFT.enabled();
    }

    /**
     * Marking the entity dirty happens unconditionally, but the client sync and the storage API
     * notice happen only when a level is present and its f_46443_ flag is false.
     */
    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            syncToClient();
            EssentiaStorageApi.changed(this);
        }
    }

    /**
     * With the feature group disabled the whole manipulator cycle is skipped, so neither upkeep
     * nor cart processing runs.
     */
    public static void serverTick(Level level, BlockPos position, BlockState state, EssentiaManipulator block) {
        if (block.enabled()) {
            ManipulatorBlockEntity.serverTick(level, position, state, block);
        }
    }

    /**
     * The unloader keeps the inherited search, while the loader searches a box built from the
     * position m_7495_ gives, stretched one further step in negative y and padded by 0.1, taking
     * the first cart that fails the m_213877_ check.
     */
    @Override
    public Optional<AbstractMinecart> findCart() {
        if (!loader()) {
            return super.findCart();
        }
        return f_58857_.m_6443_(
                AbstractMinecart.class,
                new AABB(f_58858_.m_7495_()).m_82363_(0, -1, 0).m_82406_(0.1),
                cart -> !cart.m_213877_()
        ).stream().findFirst();
    }

    // Every 5 ticks: a loader pulls essentia from its neighbours, an unloader pushes it out.
    @Override
    protected void upkeep() {
        // The pattern-matched server variable is reused below for chunk checks and block lookups.
        if (!(f_58857_ instanceof ServerLevel server) || f_58857_.m_46467_() % 5 != 0) {
            return;
        }
        // The facing side is excluded through connectable, and sides whose position fails the
        // m_46805_ check are skipped before any storage lookup.
        for (Direction side : Direction.values()) {
            if (!connectable(side)) {
                continue;
            }
            BlockPos sidePosition = f_58858_.m_121945_(side);
            if (!server.m_46805_(sidePosition)) {
                continue;
            }
            // The neighbour is queried from the side facing back towards this block.
            IEssentiaStorage storage = EssentiaStorageApi.at(server, sidePosition, side.m_122424_());
            if (loader()) {
                // Only the first aspect that fits moves in a pass, and at most 8 units of it: a
                // neighbour holding 20 gives a limit of 8, while one holding 3 gives 3. The real
                // insert uses what extract actually returned, not the simulated figure.
                for (Aspect aspect : storage.contents().aspects()) {
                    int limit = Math.min(8, storage.contents().amount(aspect));
                    int accepted = tank.insert(aspect, limit, true);
                    if (accepted > 0) {
                        tank.insert(aspect, storage.extract(aspect, accepted, false), false);
                        break;
                    }
                }
                // Besides plain storage, one unit per pass is drawn from a transport neighbour
                // whose suction on that side is below 128, the value this loader reports while it
                // has room.
                if (server.m_7702_(sidePosition) instanceof EssentiaTransport transport
                        && transport.connectable(side.m_122424_())
                        && transport.canOutput(side.m_122424_())
                        && transport.suction(side.m_122424_()) < 128
                        && transport.minimumSuction() <= 128) {
                    Aspect aspect = transport.essentiaType(side.m_122424_());
                    if (aspect != null && tank.insert(aspect, 1, true) > 0) {
                        tank.insert(aspect, transport.takeEssentia(aspect, 1, side.m_122424_()), false);
                    }
                }
            } else if (tank.aspect() != null) {
                // The unloader pushes up to 8 units of the tank's current aspect to each
                // connectable neighbour in turn, so one pass can empty up to 8 per side; a
                // leftover remainder is treated as an error and throws.
                EssentiaStorageApi.Transfer result = EssentiaStorageApi.transfer(tank, storage, tank.aspect(), 8);
                if (result.remainder() != 0) {
                    throw new IllegalStateException("Rail reservoir could not restore a rejected transfer");
                }
            }
        }
    }

    @Override
    protected void processCart(AbstractMinecart cart) {
        if (!(cart instanceof IEssentiaStorage storage)) {
            return;
        }
        // Direction of flow follows the block type: a loader fills the cart from the tank, an
        // unloader drains the cart into the tank.
        IEssentiaStorage source = loader() ? tank : storage;
        IEssentiaStorage destination = loader() ? storage : tank;
        // At most 4 units of the first aspect that moves are transferred per call;
        // setProcessing(true) is set only when something was actually inserted, so an empty or
        // full side leaves processing unset.
        for (Aspect aspect : source.contents().aspects()) {
            EssentiaStorageApi.Transfer transfer = EssentiaStorageApi.transfer(source, destination, aspect, 4);
            if (transfer.remainder() != 0) {
                throw new IllegalStateException("Rail reservoir transfer rejected its remainder");
            }
            if (transfer.inserted() > 0) {
                setProcessing(true);
                return;
            }
        }
    }

    @Override
    protected boolean hasWorkForCart(AbstractMinecart cart) {
        // In IMMEDIATE mode no cart is ever held, and carts without essentia storage are ignored.
        if (!(cart instanceof IEssentiaStorage storage) || getRedstoneMode() == RedstoneMode.IMMEDIATE) {
            return false;
        }
        if (!loader()) {
            return !storage.contents().isEmpty();
        }
        // In PARTIAL mode the loader only wants a cart that is still completely empty while the
        // tank has something to give.
        if (getRedstoneMode() == RedstoneMode.PARTIAL) {
            return storage.contents().isEmpty() && tank.amount() > 0;
        }
        // Otherwise the aspect to test is the tank's own, or when the tank is empty the cart's
        // first aspect; the cart counts as needing work if it would accept one simulated unit of
        // it.
        Aspect aspect = tank.aspect();
        if (aspect == null) {
            aspect = storage.contents().aspects().stream().findFirst().orElse(null);
        }
        return aspect != null && storage.insert(aspect, 1, true) > 0;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(loader() ? "block.dorvovo.essentia_loader" : "block.dorvovo.essentia_unloader");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new EssentiaManipulatorMenu(id, inventory, this);
    }

    /**
     * The tank is saved under "Essentia" next to the inherited data, and the load below reads the
     * same key back.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Essentia", tank.save());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        tank.load(tag.m_128469_("Essentia"));
    }

    @Override
    public void writeToBuf(FriendlyByteBuf data) {
        super.writeToBuf(data);
        data.m_130079_(tank.save());
    }

    /**
     * A null tag from the buffer leaves the current tank contents untouched.
     */
    @Override
    public void readFromBuf(FriendlyByteBuf data) {
        super.readFromBuf(data);
        CompoundTag tag = data.m_130260_();
        if (tag != null) {
            tank.load(tag);
        }
    }

    @Override
    public AspectAmounts revealedAspects() {
        return tank.contents();
    }

    @Override
    public AspectAmounts contents() {
        return tank.contents();
    }

    @Override
    public int capacity(Aspect aspect) {
        return tank.capacity(aspect);
    }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulated) {
        // Inserting is refused while the feature group is off, but extract is not gated, so
        // essentia can still be drained.
        return enabled() ? tank.insert(aspect, amount, simulated) : 0;
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulated) {
        return tank.extract(aspect, amount, simulated);
    }

    /**
     * Negative amounts are rejected, and the simulated extract must return exactly the requested
     * amount, so a partial supply counts as not contained.
     */
    public boolean contains(Aspect aspect, int amount) {
        return enabled() && amount >= 0 && tank.extract(aspect, amount, true) == amount;
    }

    public boolean takeFromContainer(Aspect aspect, int amount) {
        if (!contains(aspect, amount)) {
            return false;
        }
        tank.extract(aspect, amount, false);
        return true;
    }

    public int availableAmount(Aspect aspect) {
        // A simulated extract of Integer.MAX_VALUE yields the full amount available for that
        // aspect.
        return enabled() ? tank.extract(aspect, Integer.MAX_VALUE, true) : 0;
    }

    @Override
    public boolean connectable(Direction side) {
        // The facing side is never connectable, so the side toward the rail takes no pipes or
        // neighbour transfers.
        return side != getFacing();
    }

    public boolean canInput(Direction side) {
        return enabled() && loader() && connectable(side);
    }

    @Override
    public boolean canOutput(Direction side) {
        return enabled() && !loader() && connectable(side);
    }

    public Aspect suctionType(Direction side) {
        return tank.aspect();
    }

    @Override
    public int suction(Direction side) {
        // Reports 128 only while this is an enabled loader with room on a connectable side; a full
        // or disabled tank, or an unloader, reports 0.
        return canInput(side) && tank.amount() < tank.limit() ? 128 : 0;
    }

    @Override
    public int minimumSuction() {
        return 0;
    }

    @Override
    public Aspect essentiaType(Direction side) {
        return tank.aspect();
    }

    public int essentiaAmount(Direction side) {
        return tank.amount();
    }

    @Override
    public int takeEssentia(Aspect aspect, int amount, Direction side) {
        return canOutput(side) ? tank.extract(aspect, amount, false) : 0;
    }

    public int addEssentia(Aspect aspect, int amount, Direction side) {
        return canInput(side) ? tank.insert(aspect, amount, false) : 0;
    }
}
