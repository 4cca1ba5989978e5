// Stand-in for Sophisticated Backpacks: net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IStorageWrapper {
    private final InventoryHandler inventoryHandler;
    private final UpgradeHandler upgradeHandler;
    /**
     * Sized directly by slot counts; the mod's wrapper reads its inventory and upgrades from a
     * backpack item stack.
     */
    public BackpackWrapper(int inventorySlots, int upgradeSlots) { inventoryHandler = new InventoryHandler(inventorySlots); upgradeHandler = new UpgradeHandler(upgradeSlots, this); }
    @Override public InventoryHandler getInventoryHandler() { return inventoryHandler; }
    @Override public UpgradeHandler getUpgradeHandler() { return upgradeHandler; }
    @Override public int getNumberOfSlotRows() { return (inventoryHandler.getSlots() + 8) / 9; }
}
