package dorvovo.compat.backpack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import tc4revival.content.CastingWandItem;

import dorvovo.RevivalFeatures;

/**
 * Upgrade whose wrapper keeps a wand slot and a 3 by 3 grid inside the upgrade stack, and moves
 * items in and out of the backpack storage.
 */
public final class ArcaneCraftingUpgradeItem extends UpgradeItemBase<ArcaneCraftingUpgradeItem.Wrapper> {
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public ArcaneCraftingUpgradeItem() { super(Config.SERVER.maxUpgradesPerStorage); }

    @Override
    public UpgradeType<Wrapper> getType() { return TYPE; }

    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() { return List.of(); }

    /**
     * Always one per storage, whatever storageType is and whatever limit was passed to the
     * constructor.
     */
    @Override
    public int getUpgradesPerStorage(String storageType) { return 1; }

    public static final class Wrapper extends UpgradeWrapperBase<Wrapper, ArcaneCraftingUpgradeItem> {
        private static final String INVENTORY = "OmniverseArcaneGrid";
        // Slot 0 holds the wand, slots 1 to 9 the 3 by 3 grid; every change is written to the
        // upgrade stack, so the grid travels with the upgrade.
        private final ItemStackHandler inventory = new ItemStackHandler(10) {
            @Override
            protected void onContentsChanged(int slot) { store(); }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) { return slot != 0 || stack.m_41720_() instanceof CastingWandItem; }

            @Override
            public int getSlotLimit(int slot) { return slot == 0 ? 1 : 64; }
        };

        @Override
        public boolean isEnabled() { return RevivalFeatures.Group.BACKPACKS.enabled() && super.isEnabled(); }

        public Wrapper(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) {
            super(storage, upgrade, save);
            // An upgrade with no saved grid starts with all ten slots empty.
            inventory.deserializeNBT(upgrade.m_41782_() ? upgrade.m_41783_().m_128469_(INVENTORY) : new CompoundTag());
        }

        public ItemStackHandler inventory() { return inventory; }

        public void store() {
            // The whole inventory is rewritten on every slot change, then the owner is asked to
            // save.
            upgrade.m_41784_().m_128365_(INVENTORY, inventory.serializeNBT());
            save();
        }

        /**
         * Reads a GUI toggle; an absent key counts as true, so a new upgrade sends results into
         * storage and refills the grid.
         */
        public boolean setting(String key) {
            return !upgrade.m_41782_() || !upgrade.m_41783_().m_128441_(key) || upgrade.m_41783_().m_128471_(key);
        }

        public void setting(String key, boolean value) {
            // Unknown keys are dropped so the stack tag holds only the two toggles.
            if (!List.of("intoStorage", "refill").contains(key)) return;
            upgrade.m_41784_().m_128379_(key, value);
            save();
        }

        /**
         * Puts the stack into the backpack's storage and returns what did not fit.
         */
        public ItemStack intoStorage(ItemStack stack) {
            // Not simulated, so the insertion really happens; the caller must keep or drop the
            // returned remainder.
            return storageWrapper.getInventoryHandler().insertItem(stack, false);
        }

        /**
         * Takes one item like the given one (same item and tags) out of storage, or nothing.
         */
        public ItemStack fromStorage(ItemStack like) {
            InventoryHandler storage = storageWrapper.getInventoryHandler();
            for (int slot = 0; slot < storage.getSlots(); slot++) {
                // Returns at the first matching slot, so at most one item leaves storage even when
                // several slots match.
                if (ItemStack.m_150942_(storage.getStackInSlot(slot), like)) return storage.extractItem(slot, 1, false);
            }
            // No matching slot gives the empty stack, never null.
            return ItemStack.f_41583_;
        }
    }
}
