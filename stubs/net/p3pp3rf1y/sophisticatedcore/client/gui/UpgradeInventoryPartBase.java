// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeInventoryPartBase, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

public abstract class UpgradeInventoryPartBase<C extends UpgradeContainerBase<?, ?>> {
    protected final int upgradeSlot;
    protected final C container;
    protected UpgradeInventoryPartBase(int upgradeSlot, C container) { this.upgradeSlot = upgradeSlot; this.container = container; }
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {}
    public boolean handleMouseReleased(double mouseX, double mouseY, int button) { return false; }
    public void renderErrorOverlay(GuiGraphics guiGraphics) {}
    public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {}
}
