/*
 * Runs a Thermal dynamo that burns stored essentia as fuel and exposes it as an essentia container
 * to neighbouring transports. Each server tick pulls at most one essentia from an adjacent source
 * every fifth tick, and the dynamo's own processing consumes one unit per burn cycle. The aspect
 * is picked alphabetically by the fuel catalog. All sides except the facing side connect. Every
 * stored change goes through changedEssentia, which syncs clients. The same readEssentia clamp is
 * applied to NBT loading, GUI packets and state packets.
 */
package dorvovo.compat.thermal;

import cofh.core.common.network.packet.client.TileStatePacket;
import cofh.thermal.core.common.config.ThermalCoreConfig;
import cofh.thermal.core.util.managers.dynamo.StirlingFuelManager;
import cofh.thermal.lib.common.block.entity.DynamoBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.RevivalFeatures;
import dorvovo.expansion.EssentiaFuelCatalog;

/**
 * The aspects stored together are capped at 64 in total, across all aspect types.
 */
public class EssentiaDynamo extends DynamoBlockEntity implements IEssentiaStorage, EssentiaTransport, RevealedAspectContainer {
    private AspectAmounts essentia = new AspectAmounts();
    /**
     * This is a counter of enabled server ticks, used only to space out neighbour pulls.
     */
    private int ticks;

    public EssentiaDynamo(BlockPos pos, BlockState state) {
        super(ThermalContent.ENTITY.get(), pos, state);
        addAugmentSlots(ThermalCoreConfig.dynamoAugments);
        initHandlers();
    }

    private boolean enabled() { return RevivalFeatures.Group.THERMAL.enabled(); }

    protected int getBaseProcessTick() { return StirlingFuelManager.instance().getBasePower(); }

    /**
     * This returns the first stored aspect in alphabetical order whose catalog energy is positive.
     * Aspects with no energy are skipped but stay stored.
     */
    private Aspect nextFuel() {
        return essentia.alphabetical().stream()
                .filter(aspect -> EssentiaFuelCatalog.dynamoEnergy(aspect.tag()) > 0)
                .findFirst().orElse(null);
    }

    protected boolean canProcessStart() { return enabled() && nextFuel() != null; }

    protected void processStart() {
        Aspect aspect = nextFuel();
        if (aspect == null) return;
        // Fuel is the catalog energy scaled by the energy modifier, rounded, and clamped to
        // between 1 and Integer.MAX_VALUE. For example, energy 2000 with modifier 1.5 gives 3000.
        fuelMax = (int) Math.max(1, Math.min(Integer.MAX_VALUE,
                Math.round((double) EssentiaFuelCatalog.dynamoEnergy(aspect.tag()) * getEnergyMod())));
        fuel = fuelMax;
        processTick = Math.min(baseProcessTick, fuelMax);
        // One unit of the chosen aspect is consumed for each burn cycle that starts.
        extract(aspect, 1, false);
    }

    @Override
    protected int calcEnergy() { return Math.min(fuel, super.calcEnergy()); }

    @Override
    public void tickServer() {
        if (!enabled()) {
            // While the feature group is disabled, stored energy is still pushed out, but nothing
            // burns and nothing is pulled.
            transferRF();
            return;
        }

        super.tickServer();
        // Every fifth tick, pull one essentia from a neighbouring transport if there is room.
        if (++ticks % 5 != 0 || essentia.total() >= 64) return;

        for (Direction side : Direction.values()) {
            // The facing side is skipped, matching connectable(), along with any side whose
            // neighbour check fails.
            if (side == getFacing() || !f_58857_.m_46805_(f_58858_.m_121945_(side))) continue;
            if (!(f_58857_.m_7702_(f_58858_.m_121945_(side)) instanceof EssentiaTransport source) || !source.canOutput(side.m_122424_())) continue;
            Aspect aspect = source.essentiaType(side.m_122424_());
            // The neighbour must offer an aspect, its own suction must be below 64, and its
            // minimum suction must be at most 64.
            if (aspect == null || source.suction(side.m_122424_()) >= 64 || source.minimumSuction() > 64) continue;
            // The simulated insert confirms there is room before anything is taken from the
            // neighbour.
            if (insert(aspect, 1, true) <= 0) continue;
            int taken = source.takeEssentia(aspect, 1, side.m_122424_());
            if (taken > 0) {
                insert(aspect, taken, false);
                // This returns after the first successful pull, so at most one unit is moved per
                // fifth tick.
                return;
            }
        }
    }

    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { return new EssentiaDynamoMenu(id, f_58857_, f_58858_, inventory, player); }

    @Override
    public AspectAmounts contents() { return essentia.copy(); }

    @Override
    public AspectAmounts revealedAspects() { return contents(); }

    @Override
    public int totalCapacity() { return 64; }

    /**
     * Example: with 40 stored, 10 of them Ignis, capacity(Ignis) is 64 - 40 + 10 = 34.
     */
    @Override
    public int capacity(Aspect aspect) { return 64 - (int) essentia.total() + essentia.amount(aspect); }

    /**
     * This marks the block entity changed, notifies the essentia storage API, and sends a state
     * packet when the world is present and its f_46443_ flag is false.
     */
    private void changedEssentia() {
        m_6596_();
        EssentiaStorageApi.changed(this);
        if (f_58857_ != null && !f_58857_.f_46443_) TileStatePacket.sendToClient(this);
    }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulate) {
        if (!enabled() || aspect == null || amount <= 0) return 0;
        // Room is measured against the total of all aspects, so any aspect may fill the free
        // space.
        int accepted = Math.min(amount, Math.max(0, 64 - (int) essentia.total()));
        if (accepted > 0 && !simulate) { essentia.add(aspect, accepted); changedEssentia(); }
        return accepted;
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulate) {
        // A negative amount is treated as 0, and at most the stored amount of that aspect is
        // taken.
        int taken = aspect == null ? 0 : Math.min(Math.max(0, amount), essentia.amount(aspect));
        // An entry that reaches zero is removed, so isEmpty and alphabetical never show aspects
        // with no amount.
        if (taken > 0 && !simulate) { essentia.reduce(aspect, taken); if (essentia.amount(aspect) == 0) essentia.remove(aspect); changedEssentia(); }
        return taken;
    }

    @Override public boolean connectable(Direction side) { return side != getFacing(); }
    public boolean canInput(Direction side) { return connectable(side); }
    @Override public boolean canOutput(Direction side) { return connectable(side); }
    public Aspect suctionType(Direction side) { return null; }
    /**
     * Full suction of 64 is advertised only while enabled, on a connectable side, and below the 64
     * total.
     */
    @Override public int suction(Direction side) { return !enabled() || !connectable(side) || essentia.total() >= 64 ? 0 : 64; }
    @Override public int minimumSuction() { return 0; }
    /**
     * Only the alphabetically first stored aspect is reported as available, whatever the side.
     */
    @Override public Aspect essentiaType(Direction side) { return essentia.isEmpty() ? null : essentia.alphabetical().get(0); }
    public int essentiaAmount(Direction side) { Aspect aspect = essentiaType(side); return aspect == null ? 0 : essentia.amount(aspect); }
    @Override public int takeEssentia(Aspect aspect, int amount, Direction side) { return canOutput(side) ? extract(aspect, amount, false) : 0; }
    public int addEssentia(Aspect aspect, int amount, Direction side) { return canInput(side) ? insert(aspect, amount, false) : 0; }

    @Override
    public void m_183515_(CompoundTag tag) { super.m_183515_(tag); CompoundTag stored = new CompoundTag(); AspectNbt.write(stored, essentia); tag.m_128365_("Essentia", stored); }

    @Override
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); readEssentia(tag.m_128469_("Essentia")); }

    /**
     * Stored amounts are refilled in alphabetical order up to 64 in total. For example, Aer 50 and
     * Ignis 30 become Aer 50 and Ignis 14, and negative amounts are dropped.
     */
    private void readEssentia(CompoundTag tag) {
        AspectAmounts raw = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        essentia = new AspectAmounts();
        int remaining = 64;
        for (Aspect aspect : raw.alphabetical()) {
            int n = Math.min(remaining, Math.max(0, raw.amount(aspect)));
            if (n > 0) { essentia.add(aspect, n); remaining -= n; }
        }
    }

    @Override
    public FriendlyByteBuf getGuiPacket(FriendlyByteBuf buffer) { super.getGuiPacket(buffer); CompoundTag tag = new CompoundTag(); AspectNbt.write(tag, essentia); buffer.m_130079_(tag); return buffer; }

    @Override
    public void handleGuiPacket(FriendlyByteBuf buffer) { super.handleGuiPacket(buffer); CompoundTag tag = buffer.m_130260_(); if (tag != null) readEssentia(tag); }

    @Override
    public FriendlyByteBuf getStatePacket(FriendlyByteBuf buffer) { super.getStatePacket(buffer); CompoundTag tag = new CompoundTag(); AspectNbt.write(tag, essentia); buffer.m_130079_(tag); return buffer; }

    @Override
    public void handleStatePacket(FriendlyByteBuf buffer) { super.handleStatePacket(buffer); CompoundTag tag = buffer.m_130260_(); if (tag != null) readEssentia(tag); }
}
