// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

public abstract class UpgradeSettingsTab<C extends UpgradeContainerBase<?, ?>> {
    private final C upgradeContainer;
    protected final StorageScreenBase<?> screen;
    protected final Component tabLabel;
    protected final Component closedTooltip;
    protected final List<Object> hideableChildren = new ArrayList<>();
    protected Dimension openTabDimension = new Dimension(0, 0);
    protected int x;
    protected int y;

    protected UpgradeSettingsTab(C upgradeContainer, Position position, StorageScreenBase<?> screen, Component tabLabel, Component closedTooltip) {
        this.upgradeContainer = upgradeContainer;
        this.screen = screen;
        this.tabLabel = tabLabel;
        this.closedTooltip = closedTooltip;
        this.x = position.x();
        this.y = position.y();
    }
    protected C getContainer() { return upgradeContainer; }
    protected <U> U addHideableChild(U child) { hideableChildren.add(child); return child; }
    protected void moveSlotsToTab() {}
    protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {}
}
