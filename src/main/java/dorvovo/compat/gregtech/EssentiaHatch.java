/*
 * Input hatch that holds one aspect of essentia at a time and feeds it to GregTech recipes as
 * EssentiaFuel. Essentia arrives three ways. Storage APIs call insert. Neighbouring transports
 * push through addEssentia. Every fifth server tick, pull draws up to 8 units from the inventory
 * in front and 1 unit from each qualifying neighbouring transport. The storage interface, the
 * transport interface and FuelHandler all read and write the same two persisted fields. Each real
 * change goes through changed() so saving, recipe listeners and the storage API all see it. The
 * hatch never outputs essentia to transports.
 */
package dorvovo.compat.gregtech;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.TickableSubscription;
import com.gregtechceu.gtceu.api.machine.multiblock.part.TieredIOPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableRecipeHandlerTrait;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.lowdragmc.lowdraglib.gui.widget.ComponentPanelWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.syncdata.annotation.DescSynced;
import com.lowdragmc.lowdraglib.syncdata.annotation.Persisted;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.RevivalFeatures;

public class EssentiaHatch extends TieredIOPartMachine implements IEssentiaStorage, EssentiaTransport {

    /**
     * Chains onto the parent's holder so the persisted, client-synced fields below are handled
     * together with the inherited ones.
     */
    public static final ManagedFieldHolder FIELDS = new ManagedFieldHolder(EssentiaHatch.class, TieredIOPartMachine.MANAGED_FIELD_HOLDER);

    /**
     * Tag of the held aspect; extract and recipe consumption clear it whenever stored drops to
     * zero, and insert sets it on every real move.
     */
    @Persisted
    @DescSynced
    private String aspectId = "";
    @Persisted
    @DescSynced
    private int stored;

    /**
     * Recipe-facing view of the same stored and aspectId fields; changed() notifies its listeners.
     */
    public final FuelHandler fuelHandler = new FuelHandler(this);

    /**
     * Set only on the server in onLoad and released in onUnload.
     */
    private TickableSubscription pullSubscription;

    public EssentiaHatch(IMachineBlockEntity holder, int tier) {
        super(holder, tier, IO.IN);
    }

    @Override
    public ManagedFieldHolder getFieldHolder() {
        return FIELDS;
    }

    public int capacity() {
        // The shift is clamped to 0..13: tier 0 or 1 gives 64, tier 4 gives 512, and any tier of
        // 14 or more gives 64 << 13 = 524288.
        return 64 << Math.max(0, Math.min(13, this.getTier() - 1));
    }

    public Aspect aspect() {
        return this.aspectId.isEmpty() ? null : TCAspects.catalog().find(this.aspectId).orElse(null);
    }

    public int amount() {
        return this.stored;
    }

    public boolean enabled() {
        return this.isWorkingEnabled() && RevivalFeatures.Group.GREGTECH.enabled();
    }

    /**
     * Called after every real change to stored or aspectId, after any pending state update, so
     * waiting recipe logic re-checks through the handler's listeners.
     */
    private void changed() {
        this.markDirty();
        this.fuelHandler.notifyListeners();
        if (this.getLevel() != null) {
            BlockEntity be = this.getLevel().m_7702_(this.getPos());
            if (be != null) {
                EssentiaStorageApi.changed(be);
            }
        }
    }

    @Override
    public AspectAmounts contents() {
        Aspect aspect = this.aspect();
        return aspect != null && this.stored > 0 ? new AspectAmounts().add(aspect, this.stored) : new AspectAmounts();
    }

    @Override
    public int capacity(Aspect aspect) {
        // A null aspect gets 0. An empty hatch offers full capacity to any aspect. A non-empty one
        // offers it only to the aspect it already holds.
        return aspect != null && (this.stored == 0 || aspect.tag().equals(this.aspectId)) ? this.capacity() : 0;
    }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulate) {
        if (amount < 0) {
            throw new IllegalArgumentException("Negative essentia");
        }
        // Disabled hatches, null aspects and a second aspect while one is held all get 0; a
        // negative amount throws before these checks.
        if (!this.enabled() || aspect == null || (this.stored > 0 && !aspect.tag().equals(this.aspectId))) {
            return 0;
        }
        // Moves only what fits: capacity 64, stored 60 and a request of 8 moves 4. A simulated
        // call returns the same number without changing anything.
        int moved = Math.min(amount, Math.max(0, this.capacity() - this.stored));
        if (!simulate && moved > 0) {
            this.aspectId = aspect.tag();
            this.stored += moved;
            this.changed();
        }
        return moved;
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulate) {
        if (amount < 0) {
            throw new IllegalArgumentException("Negative essentia");
        }
        // Unlike insert, extraction does not check enabled(), so essentia can still be taken out
        // while the hatch is switched off.
        if (aspect == null || !aspect.tag().equals(this.aspectId)) {
            return 0;
        }
        int moved = Math.min(amount, this.stored);
        if (!simulate && moved > 0) {
            this.stored -= moved;
            if (this.stored == 0) {
                this.aspectId = "";
            }
            this.changed();
        }
        return moved;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (!this.isRemote()) {
            // Clients never pull; the tick subscription exists only on the server side.
            this.pullSubscription = this.subscribeServerTick(this::pull);
        }
    }

    @Override
    public void onUnload() {
        if (this.pullSubscription != null) {
            this.pullSubscription.unsubscribe();
            this.pullSubscription = null;
        }
        super.onUnload();
    }

    private void pull() {
        // Stops early when disabled, already full, not on a server level, or on any tick whose
        // offset timer is not a multiple of 5.
        if (!this.enabled()
                || this.stored >= this.capacity()
                || !(this.getLevel() instanceof ServerLevel level)
                || this.getOffsetTimer() % 5 != 0) {
            return;
        }

        // The first aspect that can be taken is moved, up to 8 units. The simulated insert sizes
        // the request, and only what the source really extracted is then inserted. The break
        // limits this step to one aspect per pull.
        IEssentiaStorage source = EssentiaStorageApi.atInventory(level, this.getPos().m_121945_(this.getFrontFacing()));
        for (Aspect aspect : source.contents().aspects()) {
            int possible = this.insert(aspect, Math.min(8, source.contents().amount(aspect)), true);
            if (possible > 0) {
                this.insert(aspect, source.extract(aspect, possible, false), false);
                break;
            }
        }
        if (this.stored >= this.capacity()) {
            return;
        }

        // Pipe step: at most 1 unit from each of the six neighbours, so one pull can add up to 8 +
        // 6 units.
        for (Direction direction : Direction.values()) {
            BlockPos pos = this.getPos().m_121945_(direction);
            if (!level.m_46805_(pos) || !(level.m_7702_(pos) instanceof EssentiaTransport transport)) {
                continue;
            }
            Direction face = direction.m_122424_();
            Aspect type = transport.essentiaType(face);
            // A neighbour qualifies only if it offers an aspect this hatch can accept and can
            // output through the connecting face. Its own suction must also be below the hatch's
            // 128 and its minimum suction at most 128.
            if (type != null
                    && transport.canOutput(face)
                    && transport.connectable(face)
                    && transport.suction(face) < 128
                    && transport.minimumSuction() <= 128
                    && this.insert(type, 1, true) > 0) {
                // Inserts whatever takeEssentia actually returned, which may be 0.
                this.insert(type, transport.takeEssentia(type, 1, face), false);
            }
        }
    }

    @Override
    public Widget createUIWidget() {
        return new WidgetGroup(0, 0, 176, 64).addWidget(
                new ComponentPanelWidget(4, 8, lines -> {
                    lines.add(Component.m_237110_("dorvovo.gt.hatch_contents", this.stored, this.capacity()));
                    if (this.aspect() != null) {
                        lines.add(Component.m_237113_(AspectViews.display(this.aspect()).displayName()));
                    }
                }).setMaxWidthLimit(168)
        );
    }

    // EssentiaTransport

    @Override
    public boolean connectable(Direction face) {
        return true;
    }

    /**
     * Transports may push in only while enabled(), matching the checks inside insert.
     */
    @Override
    public boolean canInput(Direction face) {
        return this.enabled();
    }

    /**
     * The hatch never hands essentia back to transports; takeEssentia below likewise always
     * returns 0.
     */
    @Override
    public boolean canOutput(Direction face) {
        return false;
    }

    @Override
    public Aspect suctionType(Direction face) {
        return this.aspect();
    }

    @Override
    public int suction(Direction face) {
        // Advertises 128 while it can still accept essentia and 0 once full or disabled.
        return this.enabled() && this.stored < this.capacity() ? 128 : 0;
    }

    @Override
    public int minimumSuction() {
        return 0;
    }

    @Override
    public Aspect essentiaType(Direction face) {
        return this.aspect();
    }

    @Override
    public int essentiaAmount(Direction face) {
        return this.stored;
    }

    @Override
    public int takeEssentia(Aspect aspect, int amount, Direction face) {
        return 0;
    }

    @Override
    public int addEssentia(Aspect aspect, int amount, Direction face) {
        // Pushed essentia goes through insert, so the aspect, capacity and enabled rules apply;
        // the face is ignored.
        return this.insert(aspect, amount, false);
    }

    /**
     * Recipe handler exposing the hatch contents as one EssentiaFuel slot and consuming from the
     * hatch's fields directly.
     */
    public static class FuelHandler extends NotifiableRecipeHandlerTrait<EssentiaFuel> {

        private final EssentiaHatch hatch;

        public FuelHandler(EssentiaHatch hatch) {
            super(hatch);
            this.hatch = hatch;
        }

        @Override
        public IO getHandlerIO() {
            return IO.IN;
        }

        @Override
        public RecipeCapability<EssentiaFuel> getCapability() {
            return EssentiaFuelCapability.CAP;
        }

        @Override
        public List<Object> getContents() {
            return this.hatch.stored <= 0
                    ? List.of()
                    : List.of(new EssentiaFuel(this.hatch.aspectId, this.hatch.stored));
        }

        @Override
        public double getTotalContentAmount() {
            return this.hatch.stored;
        }

        @Override
        public int getSize() {
            return 1;
        }

        @Override
        public List<EssentiaFuel> handleRecipeInner(IO io, GTRecipe recipe, List<EssentiaFuel> left, boolean simulate) {
            // For any other IO or a disabled hatch, every requirement is returned unchanged as
            // unmet.
            if (io != IO.IN || !this.hatch.enabled()) {
                return left;
            }
            int available = this.hatch.stored;
            ArrayList<EssentiaFuel> remaining = new ArrayList<>();
            // Entries share one running total. With 100 of the held aspect, needs of 30 and 90 use
            // 30 then 70, leaving 20 of the second unmet. Entries for other aspects use nothing.
            for (EssentiaFuel need : left) {
                int used = need.aspect().equals(this.hatch.aspectId)
                        ? Math.min(available, need.amount())
                        : 0;
                available -= used;
                if (used < need.amount()) {
                    remaining.add(new EssentiaFuel(need.aspect(), need.amount() - used));
                }
            }
            // Simulation never writes. A real run stores the rest, clears the tag at zero and
            // calls changed().
            if (!simulate && available != this.hatch.stored) {
                this.hatch.stored = available;
                if (available == 0) {
                    this.hatch.aspectId = "";
                }
                this.hatch.changed();
            }
            // Returns null when every requirement was met in full, otherwise the unmet amounts.
            return remaining.isEmpty() ? null : remaining;
        }
    }
}
