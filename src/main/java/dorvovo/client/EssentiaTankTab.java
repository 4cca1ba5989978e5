/*
 * Settings tab for the essentia tank upgrade. While the tab is open, it draws a vertical gauge
 * filled in the stored aspect's colour, the aspect's icon cell beside it, and an amount/capacity
 * label.
 */
package dorvovo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;

import tc4revival.aspect.Aspect;
import tc4revival.client.AspectTooltips;

import dorvovo.compat.backpack.EssentiaTankContainer;

public final class EssentiaTankTab extends UpgradeSettingsTab<EssentiaTankContainer> {
    public EssentiaTankTab(
            EssentiaTankContainer container,
            Position position,
            StorageScreenBase<?> screen) {
        super(
                container,
                position,
                screen,
                Component.translatable("item.dorvovo.essentia_tank_upgrade"),
                Component.translatable("item.dorvovo.essentia_tank_upgrade"));
        openTabDimension = new Dimension(80, 95);
    }

    protected void moveSlotsToTab() {}

    @Override
    protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {
        super.renderBg(graphics, minecraft, mouseX, mouseY);
        if (!getContainer().isOpen()) return;
        int amount = getContainer().amount(),
                capacity = getContainer().capacity();
        Aspect aspect = getContainer().aspect();
        // An outer frame is drawn first, then a dark 16x46 well inside it, and the fill goes on
        // top of the well.
        graphics.fill(x + 8, y + 27, x + 28, y + 77, 0xFF25202E);
        graphics.fill(x + 10, y + 29, x + 26, y + 75, 0xFF080C12);
        if (aspect != null && amount > 0) {
            // Fill height is min(amount, capacity) * 46 / capacity, using long arithmetic and a
            // capacity of at least 1. For example, 250 of 1000 gives 11 px, so the bar spans y+64
            // to y+75.
            graphics.fill(
                    x + 10,
                    y + 75 - (int) ((long) Math.min(amount, capacity) * 46 / Math.max(1, capacity)),
                    x + 26,
                    y + 75,
                    0xFF000000 | aspect.color());
            AspectTooltips.draw(
                    graphics, minecraft.font, new AspectTooltips.Cell(aspect.tag(), ""), x + 39, y + 30);
        }
        // The label is drawn even when the tank is empty or has no aspect.
        graphics.drawString(
                minecraft.font, amount + "/" + capacity, x + 33, y + 54, 0xFF000000, false);
    }
}
