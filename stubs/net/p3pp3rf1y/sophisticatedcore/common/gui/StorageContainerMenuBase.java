// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public abstract class StorageContainerMenuBase<S extends IStorageWrapper> {
    /**
     * Never filled here; the library's menu fills it with a container per upgrade.
     */
    protected final Map<Integer, UpgradeContainerBase<?, ?>> upgradeContainers = new LinkedHashMap<>();
    public Map<Integer, UpgradeContainerBase<?, ?>> getUpgradeContainers() { return upgradeContainers; }
}
