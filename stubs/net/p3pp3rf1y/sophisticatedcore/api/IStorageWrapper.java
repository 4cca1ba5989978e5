// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.api;

import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public interface IStorageWrapper {
    InventoryHandler getInventoryHandler();
    UpgradeHandler getUpgradeHandler();
    int getNumberOfSlotRows();
}
