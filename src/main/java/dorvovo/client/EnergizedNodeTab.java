/*
 * Settings tab for the energized node upgrade. While the tab is open, it draws each of the
 * container's aspect rates as an icon and a number in a two-column grid, with a cv/t unit label
 * underneath. It adds no slots or controls.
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
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

import thaumcraft.api.aspects.AspectSelection;

import dorvovo.compat.backpack.EnergizedNodeContainer;

public final class EnergizedNodeTab extends UpgradeSettingsTab<EnergizedNodeContainer> {
    public EnergizedNodeTab(
            EnergizedNodeContainer container,
            Position position,
            StorageScreenBase<?> screen) {
        super(
                container,
                position,
                screen,
                Component.translatable("item.dorvovo.energized_node_upgrade"),
                Component.translatable("item.dorvovo.energized_node_upgrade.tooltip"));
        openTabDimension = new Dimension(110, 120);
    }

    protected void moveSlotsToTab() {}

    @Override
    protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {
        super.renderBg(graphics, minecraft, mouseX, mouseY);
        if (!getContainer().isOpen()) return;
        int index = 0;
        AspectAmounts rates = getContainer().rates();
        // Aspects come from the "thaumcraft:legacy_six" selection in its iteration order, and
        // index places each one in the grid.
        for (Aspect aspect : AspectSelection.select(TCAspects.catalog(), "thaumcraft:legacy_six")) {
            // Columns are 52 apart and rows 24 apart; index 3 lands in column 1, row 1, at x+58,
            // y+53.
            int left = x + 6 + index % 2 * 52,
                    top = y + 29 + index / 2 * 24;
            graphics.blit(aspect.texture(), left, top, 0, 0, 16, 16, 16, 16);
            // The number sits 19 px right of the 16 px icon and 4 px lower than its top.
            graphics.drawString(minecraft.font, Integer.toString(rates.amount(aspect)), left + 19, top + 4, 0xFFD9D3DD, false);
            index++;
        }
        // The unit label sits under the third row, whose icons span y+77 to y+93.
        graphics.drawString(minecraft.font, "cv/t", x + 6, y + 102, 0xFFD9D3DD, false);
    }
}
