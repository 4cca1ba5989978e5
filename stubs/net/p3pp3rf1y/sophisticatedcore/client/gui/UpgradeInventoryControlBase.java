// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeInventoryControlBase, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import net.minecraft.client.gui.GuiGraphics;

public abstract class UpgradeInventoryControlBase {
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {}
    public boolean handleMouseReleased(double mouseX, double mouseY, int button) { return false; }
    public void renderErrorOverlay(GuiGraphics guiGraphics) {}
    public void renderTooltip(StorageScreenBase<?> screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {}
}
