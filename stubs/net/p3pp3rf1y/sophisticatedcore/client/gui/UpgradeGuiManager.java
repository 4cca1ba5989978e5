// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeGuiManager, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper;

public class UpgradeGuiManager {
    private static final Map<UpgradeContainerType<?, ?>, Object> TAB_FACTORIES = new LinkedHashMap<>();
    private static final Map<UpgradeContainerType<?, ?>, Object> INVENTORY_FACTORIES = new LinkedHashMap<>();

    public static <W extends IUpgradeWrapper, C extends UpgradeContainerBase<W, C>, T extends UpgradeSettingsTab<C>> void registerTab(UpgradeContainerType<W, C> containerType, ISettingsTabFactory<C, T> tabFactory) { TAB_FACTORIES.put(containerType, tabFactory); }
    public static <W extends IUpgradeWrapper, C extends UpgradeContainerBase<W, C>> void registerInventoryPart(UpgradeContainerType<W, C> containerType, IInventoryPartFactory<C> partFactory) { INVENTORY_FACTORIES.put(containerType, partFactory); }
    public static <W extends IUpgradeWrapper, C extends UpgradeContainerBase<W, C>> void registerInventoryControl(UpgradeContainerType<W, C> containerType, IInventoryControlFactory<C> controlFactory) { INVENTORY_FACTORIES.put(containerType, controlFactory); }

    public interface ISettingsTabFactory<C extends UpgradeContainerBase<?, ?>, T extends UpgradeSettingsTab<C>> {
        T create(C container, Position position, StorageScreenBase<?> screen);
    }

    public interface IInventoryPartFactory<C extends UpgradeContainerBase<?, ?>> {
        UpgradeInventoryPartBase<C> create(int upgradeSlot, C container, Position position, int height, StorageScreenBase<?> screen);
    }

    public interface IInventoryControlFactory<C extends UpgradeContainerBase<?, ?>> {
        UpgradeInventoryControlBase create(int upgradeSlot, C container, Position position, int height, StorageScreenBase<?> screen);
    }
}
