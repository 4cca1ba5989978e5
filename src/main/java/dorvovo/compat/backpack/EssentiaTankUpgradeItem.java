/*
 * Provides a backpack upgrade that holds one aspect of essentia in a compound inside the upgrade
 * stack's own tag. Its capacity depends on the backpack's row count and stack multiplier. The item
 * class computes that capacity and refuses a swap that would leave the stored amount over it; find
 * returns the first enabled tank wrapper in a storage. The wrapper reads and writes the aspect and
 * amount, serves insert and extract calls, and, when the backpack ticks with no holder, pulls
 * essentia one unit at a time from adjacent transport blocks before notifying the block and the
 * essentia storage API.
 */
package dorvovo.compat.backpack;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IStackableContentsUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.stack.StackUpgradeItem;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

import dorvovo.RevivalFeatures;

public final class EssentiaTankUpgradeItem extends UpgradeItemBase<EssentiaTankUpgradeItem.Wrapper> {
    /**
     * Factory handle that builds a Wrapper for each installed copy of this upgrade.
     */
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public EssentiaTankUpgradeItem() {
        super(Config.SERVER.maxUpgradesPerStorage);
    }

    @Override
    public UpgradeType<Wrapper> getType() { return TYPE; }

    @Override
    public List<UpgradeConflictDefinition> getUpgradeConflicts() { return List.of(); }

    @Override
    public int getUpgradesPerStorage(String storageType) { return 1; }

    public int getInventoryColumnsTaken() {
        return 2;
    }

    /**
     * Two columns of eight per row, so a backpack with 6 rows gives 2 * 6 * 8 = 96.
     */
    public int baseCapacity(IStorageWrapper storage) {
        return getInventoryColumnsTaken() * storage.getNumberOfSlotRows() * 8;
    }

    public static double stackRatio() { return Config.SERVER.tankUpgrade.stackMultiplierRatio.get(); }

    /**
     * Only a fraction of the multiplier above 1 adds space. With base 96, ratio 0.5 and multiplier
     * 4 the result is 96 * (1 + 0.5 * 3) = 240. The min caps the double before the int cast.
     */
    public int tankCapacity(IStorageWrapper storage, double stackMultiplier) {
        return (int) Math.min(Integer.MAX_VALUE, baseCapacity(storage) * (1.0 + stackRatio() * (stackMultiplier - 1.0)));
    }

    @Override
    public UpgradeSlotChangeResult checkExtraInsertConditions(ItemStack stack, IStorageWrapper storage, boolean client, IUpgradeItem<?> replaced) {
        // Works out the multiplier the storage will have after the swap by dividing out a replaced
        // stack upgrade's factor, e.g. 8 / 4 = 2. A full tank is then refused where removing that
        // upgrade would shrink it below its amount.
        double multiplier = storage.getInventoryHandler().getStackSizeMultiplier();
        if (replaced instanceof StackUpgradeItem stackUpgrade)
            multiplier /= stackUpgrade.getStackSizeMultiplier();
        // A missing tag reads as 0, so a fresh upgrade passes the check.
        int amount = stack.m_41784_().m_128469_(Wrapper.DATA).m_128451_("Amount");
        if (amount > tankCapacity(storage, multiplier))
            return new UpgradeSlotChangeResult.Fail(Component.m_237115_(
                    "item.dorvovo.essentia_tank_upgrade.too_full"),
                    Set.of(), Set.of(), Set.of());
        return new UpgradeSlotChangeResult.Success();
    }

    /**
     * Returns null when no enabled tank is installed, which includes the case where the backpack
     * feature group is off.
     */
    public static Wrapper find(IStorageWrapper storage) {
        return storage.getUpgradeHandler().getTypeWrappers(TYPE).stream()
                .filter(Wrapper::isEnabled).findFirst().orElse(null);
    }

    public static final class Wrapper extends UpgradeWrapperBase<Wrapper, EssentiaTankUpgradeItem>
            implements IEssentiaStorage, ITickableUpgrade, IStackableContentsUpgrade {
        /**
         * Key of the compound that holds the Aspect and Amount entries inside the upgrade stack's
         * tag.
         */
        private static final String DATA = "OmniverseEssentia";
        // Space held back while essentia is being pulled from a neighbouring source
        private int reserved;

        @Override
        public boolean isEnabled() { return RevivalFeatures.Group.BACKPACKS.enabled() && super.isEnabled(); }

        public Wrapper(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) {
            super(storage, upgrade, save);
        }

        /**
         * Resolves the stored aspect tag through the catalog; an absent or unknown tag gives null,
         * and amount then treats the tank as empty.
         */
        public Aspect aspect() {
            return TCAspects.catalog().find(upgrade.m_41784_().m_128469_(DATA).m_128461_("Aspect")).orElse(null);
        }

        public int amount() {
            // Negative stored amounts clamp to 0.
            return aspect() == null ? 0 : Math.max(0, upgrade.m_41784_().m_128469_(DATA).m_128451_("Amount"));
        }

        /**
         * Uses the storage's current multiplier, whereas the slot check above may divide one out
         * first.
         */
        public int tankCapacity() {
            return upgradeItem.tankCapacity(storageWrapper,
                    storageWrapper.getInventoryHandler().getStackSizeMultiplier());
        }

        @Override
        public boolean canBeDisabled() { return false; }

        @Override
        public int getMinimumMultiplierRequired() {
            // Inverts tankCapacity to find the smallest multiplier that still holds the current
            // amount. With base 96, ratio 0.5 and 240 stored: ceil(1 + (2.5 - 1) / 0.5) = 4. A
            // ratio of 0 or less returns 1, because the multiplier then does not raise capacity.
            double base = upgradeItem.baseCapacity(storageWrapper);
            double ratio = stackRatio();
            if (amount() <= base || ratio <= 0.0) return 1;
            return (int) Math.min(Integer.MAX_VALUE, Math.ceil(1.0 + ((double) amount() / base - 1.0) / ratio));
        }

        @Override
        public AspectAmounts contents() {
            Aspect aspect = aspect();
            int amount = amount();
            return aspect == null || amount == 0 ? new AspectAmounts() : new AspectAmounts().add(aspect, amount);
        }

        @Override
        public int capacity(Aspect aspect) {
            // An empty tank offers full capacity to any aspect; a filled tank offers it only to
            // its own aspect, and a null aspect gets 0.
            return aspect == null || amount() != 0 && !aspect.equals(aspect()) ? 0 : tankCapacity();
        }

        private void store(Aspect aspect, int amount) {
            // Writes a fresh compound each time, so an amount of 0 or less drops both entries and
            // leaves the tank empty with no aspect.
            CompoundTag data = new CompoundTag();
            if (amount > 0) {
                data.m_128359_("Aspect", aspect.tag());
                data.m_128405_("Amount", amount);
            }
            upgrade.m_41784_().m_128365_(DATA, data);
            save();
        }

        @Override
        public int insert(Aspect aspect, int amount, boolean simulate) {
            if (amount < 0) throw new IllegalArgumentException("Negative essentia");
            // Inserts are refused while the feature group is off, though extract still drains the
            // tank.
            if (!RevivalFeatures.Group.BACKPACKS.enabled()) return 0;
            // Free space also subtracts reserved. Capacity 240, amount 230, reserved 1 and a
            // request of 20 accept 9.
            int accepted = Math.min(amount, Math.max(0, capacity(aspect) - amount() - reserved));
            if (accepted > 0 && !simulate) store(aspect, amount() + accepted);
            return accepted;
        }

        @Override
        public int extract(Aspect aspect, int amount, boolean simulate) {
            if (amount < 0) throw new IllegalArgumentException("Negative essentia");
            // Only the aspect currently held can be drawn, up to the stored amount.
            int taken = aspect != null && aspect.equals(aspect()) ? Math.min(amount, amount()) : 0;
            if (taken > 0 && !simulate) store(aspect, amount() - taken);
            return taken;
        }

        @Override
        public void tick(Entity holder, Level level, BlockPos pos) {
            if (!isEnabled()) return;
            // Skips calls that come with a holder entity, calls where the level flag tested here
            // is set, ticks off the one-in-five modulo cadence, and a full tank.
            if (holder != null || level.f_46443_ || level.m_46467_() % 5L != 0L || amount() >= tankCapacity()) return;
            // Visits each of the six neighbours; each can give at most one unit per pass.
            for (Direction side : Direction.values()) {
                BlockPos adjacent = pos.m_121945_(side);
                if (!level.m_46805_(adjacent) || !(level.m_7702_(adjacent) instanceof EssentiaTransport source))
                    continue;
                // The source is queried on its face that points back at the backpack.
                Direction face = side.m_122424_();
                // Sources with suction of 32 or more on that face, or a minimum suction above 32,
                // are passed over.
                if (!source.connectable(face) || !source.canOutput(face)
                        || source.suction(face) >= 32 || source.minimumSuction() > 32) continue;
                Aspect aspect = source.essentiaType(face);
                // A simulated one-unit insert confirms that the aspect matches and that there is
                // room, before anything is taken from the source.
                if (aspect == null || insert(aspect, 1, true) == 0)
                    continue;
                int taken;
                // Holds that unit's space while takeEssentia runs, so an insert made during the
                // call cannot use it up; finally restores the count even if the call throws.
                ++reserved;
                try {
                    taken = source.takeEssentia(aspect, 1, face);
                }
                finally {
                    --reserved;
                }
                if (taken > 0) {
                    // Stores only what the source actually gave, which may be less than the unit
                    // requested.
                    insert(aspect, taken, false);
                    changed(level, pos);
                }
                // Stops scanning once the tank fills.
                if (amount() >= tankCapacity()) return;
            }
        }

        public static void changed(Level level, BlockPos pos) {
            // Marks the block entity at pos, tells EssentiaStorageApi that its contents changed
            // and sends a block update with the same old and new state. Does nothing for a null
            // level, when the level flag is set, or when no block entity is found.
            if (level == null || level.f_46443_) return;
            BlockEntity owner = level.m_7702_(pos);
            if (owner != null) {
                owner.m_6596_();
                EssentiaStorageApi.changed(owner);
                level.m_7260_(pos, owner.m_58900_(), owner.m_58900_(), 2);
            }
        }
    }
}
