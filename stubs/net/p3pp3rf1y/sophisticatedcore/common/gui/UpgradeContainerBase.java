// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper;

public abstract class UpgradeContainerBase<W extends IUpgradeWrapper, C extends UpgradeContainerBase<W, C>> {
    protected final ArrayList<Slot> slots = new ArrayList<>();
    protected final int upgradeContainerId;
    protected W upgradeWrapper;
    protected final Player player;
    private final UpgradeContainerType<W, C> type;
    private boolean isOpen = false;

    protected UpgradeContainerBase(Player player, int upgradeContainerId, W upgradeWrapper, UpgradeContainerType<W, C> type) {
        this.player = player;
        this.upgradeContainerId = upgradeContainerId;
        this.upgradeWrapper = upgradeWrapper;
        this.type = type;
    }
    public List<Slot> getSlots() { return slots; }
    public W getUpgradeWrapper() { return upgradeWrapper; }
    public UpgradeContainerType<W, C> getType() { return type; }
    public boolean isOpen() { return isOpen; }
    public void setIsOpen(boolean isOpen) { this.isOpen = isOpen; }
    public void handleMessage(CompoundTag data) {}
    public boolean mergeIntoStorageFirst(Slot slot) { return true; }
    /**
     * Sends nothing in this stub; the library sends the key and value to the server's copy of this
     * container.
     */
    protected void sendBooleanToServer(String key, boolean value) {}
}
