// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;

public interface IUpgradeItem<T extends IUpgradeWrapper> {
    UpgradeType<T> getType();
    default List<UpgradeConflictDefinition> getUpgradeConflicts() { return List.of(); }
    default int getUpgradesPerStorage(String storageType) { return Integer.MAX_VALUE; }
    default int getInventoryColumnsTaken() { return 0; }
    default UpgradeSlotChangeResult checkExtraInsertConditions(ItemStack upgradeStack, IStorageWrapper storageWrapper, boolean isClientSide, IUpgradeItem<?> upgradeInSlot) { return new UpgradeSlotChangeResult.Success(); }

    class UpgradeConflictDefinition {
    }
}
