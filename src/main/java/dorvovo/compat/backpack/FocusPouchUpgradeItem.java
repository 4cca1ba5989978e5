/*
 * Provides a backpack upgrade that exposes the backpack's inventory as focus storage and remembers
 * a home slot for each wand focus taken out. When set empties a slot that held a focus, that
 * focus's sorting key is mapped to the slot in a compound stored in the upgrade stack's tag;
 * placing the focus anywhere removes the mapping. preferredSlot sends a focus back to its home
 * while that home is empty and valid. accepts refuses a focus in any other slot while its home is
 * still free. checkpoint and restoreCheckpoint snapshot the whole tag, home map included, and roll
 * it back.
 */
package dorvovo.compat.backpack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import tc4revival.content.WandFocusItem;

import thaumcraft.api.wands.FocusStorageRegistry;

import dorvovo.RevivalFeatures;

public final class FocusPouchUpgradeItem extends UpgradeItemBase<FocusPouchUpgradeItem.Wrapper> {
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public FocusPouchUpgradeItem() { super(Config.SERVER.maxUpgradesPerStorage); }

    @Override
    public UpgradeType<Wrapper> getType() { return TYPE; }

    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() { return List.of(); }

    @Override
    public int getUpgradesPerStorage(String storageType) { return 1; }

    public static final class Wrapper extends UpgradeWrapperBase<Wrapper, FocusPouchUpgradeItem>
            implements FocusStorageRegistry.Storage {
        private static final String HOMES = "OmniverseFocusHomes";

        @Override
        public boolean isEnabled() { return RevivalFeatures.Group.BACKPACKS.enabled() && super.isEnabled(); }

        public Wrapper(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) {
            super(storage, upgrade, save);
        }

        @Override
        public boolean hideSettingsTab() { return true; }

        /**
         * Caps the slot range at 4096 whatever the inventory size.
         */
        @Override
        public int slots() { return Math.min(4096, storageWrapper.getInventoryHandler().getSlots()); }

        @Override
        public ItemStack get(int slot) {
            return storageWrapper.getInventoryHandler().getStackInSlot(slot).m_41777_();
        }

        @Override
        public void set(int slot, ItemStack value) {
            // Read before writing, so the focus leaving the slot can be recorded.
            ItemStack previous = get(slot);
            // Clearing a slot that held a focus records that slot as the focus's home, replacing
            // any earlier home under the same key.
            if (value.m_41619_() && previous.m_41720_() instanceof WandFocusItem focus) {
                CompoundTag root = upgrade.m_41784_();
                CompoundTag homes = root.m_128469_(HOMES);
                homes.m_128405_(focus.sortingKey(previous), slot);
                root.m_128365_(HOMES, homes);
                save();
            }
            // Placing a focus anywhere, home slot or not, forgets its home, so a home lasts only
            // until the focus is next stored.
            if (value.m_41720_() instanceof WandFocusItem focus) {
                CompoundTag root = upgrade.m_41784_();
                CompoundTag homes = root.m_128469_(HOMES);
                homes.m_128473_(focus.sortingKey(value));
                root.m_128365_(HOMES, homes);
                save();
            }
            storageWrapper.getInventoryHandler().setStackInSlot(slot, value.m_41777_());
        }

        @Override
        public CompoundTag checkpoint() {
            // An upgrade without a tag checkpoints as an empty compound.
            return upgrade.m_41782_() ? upgrade.m_41783_().m_6426_() : new CompoundTag();
        }

        @Override
        public void restoreCheckpoint(CompoundTag state) {
            // Replaces the whole upgrade tag with a copy of the snapshot, then saves, so later
            // edits to state do not leak into the upgrade.
            upgrade.m_41751_(state.m_6426_());
            save();
        }

        @Override
        public int preferredReturnSlot(ItemStack value) { return preferredSlot(value); }

        @Override
        public int preferredSlot(ItemStack value) {
            // Returns -1 for no preference: not a focus, no recorded home, home out of range, home
            // occupied, or home refusing the item.
            if (!(value.m_41720_() instanceof WandFocusItem focus)) return -1;
            CompoundTag homes = upgrade.m_41782_() ? upgrade.m_41783_().m_128469_(HOMES) : new CompoundTag();
            String key = focus.sortingKey(value);
            if (!homes.m_128441_(key)) return -1;
            int slot = homes.m_128451_(key);
            return slot >= 0 && slot < slots() && get(slot).m_41619_() && accepts(slot, value) ? slot : -1;
        }

        @Override
        public boolean accepts(int slot, ItemStack value) {
            // An empty stack is accepted in every slot.
            if (value.m_41619_()) return true;
            if (!FocusStorageRegistry.Storage.super.accepts(slot, value)
                    || !storageWrapper.getInventoryHandler().isItemValid(slot, value)) return false;
            CompoundTag homes = upgrade.m_41782_() ? upgrade.m_41783_().m_128469_(HOMES) : new CompoundTag();
            String key = ((WandFocusItem) value.m_41720_()).sortingKey(value);
            // A focus with no recorded home is not restricted further.
            if (!homes.m_128441_(key)) return true;
            int home = homes.m_128451_(key);
            // A focus is allowed outside its home only when that home is this slot, out of range,
            // occupied or invalid for it; otherwise it is steered back there.
            return home == slot || home < 0 || home >= slots() || !get(home).m_41619_()
                    || !storageWrapper.getInventoryHandler().isItemValid(home, value);
        }
    }
}
