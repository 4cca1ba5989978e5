/*
 * Settings tab for the essentia pump upgrade with three toggle buttons, for pump direction,
 * interaction with tanks and pipes, and interaction by hand. Each button reads its state from
 * container.setting under its own key and writes back the negated value, so the container owns the
 * state. While the tab is open, it also prints a pending count whenever that count is above zero.
 */
package dorvovo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinition;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinitions;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TranslationHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

import dorvovo.compat.backpack.EssentiaPumpContainer;

public final class EssentiaPumpTab
        extends UpgradeSettingsTab<EssentiaPumpContainer> {
    public EssentiaPumpTab(
            EssentiaPumpContainer container, Position position, StorageScreenBase<?> screen) {
        super(
                container,
                position,
                screen,
                Component.translatable("item.dorvovo.essentia_pump_upgrade"),
                Component.translatable("item.dorvovo.essentia_pump_upgrade"));
        // The width fits three 16 px buttons placed 20 px apart at offsets 3, 23 and 43.
        openTabDimension = new Dimension(66, 68);
        button("input", 3, new UV(144, 0), new UV(160, 0), "pump_input", "pump_output");
        button(
                "adjacent",
                23,
                new UV(0, 112),
                new UV(16, 112),
                "interact_with_tanks_and_pipes",
                "do_not_interact_with_tanks_and_pipes");
        button(
                "hand",
                43,
                new UV(208, 0),
                new UV(224, 0),
                "interact_with_hand",
                "do_not_interact_with_hand");
    }

    /**
     * Builds a two-state toggle from the on and off icons and their translated tooltips, placed
     * offset px from the tab's left edge at y+25.
     */
    private void button(
            String key, int offset, UV on, UV off, String onText, String offText) {
        // Both states draw a 16x16 icon inset by (1, 1), each with its own translated button text.
        ButtonDefinition.Toggle<Boolean> definition = ButtonDefinitions.createToggleButtonDefinition(
                ButtonDefinitions.getBooleanStateData(
                        GuiHelper.getButtonStateData(
                                on,
                                TranslationHelper.INSTANCE.translUpgradeButton(onText),
                                Dimension.SQUARE_16,
                                new Position(1, 1)),
                        GuiHelper.getButtonStateData(
                                off,
                                TranslationHelper.INSTANCE.translUpgradeButton(offText),
                                Dimension.SQUARE_16,
                                new Position(1, 1))));
        // A click writes the negation of the current value, and the supplier reads the value back,
        // so the button shows whatever the container holds.
        addHideableChild(new ToggleButton(
                new Position(x + offset, y + 25),
                definition,
                button -> getContainer().setting(key, !getContainer().setting(key)),
                () -> getContainer().setting(key)));
    }

    protected void moveSlotsToTab() {}

    @Override
    protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {
        super.renderBg(graphics, minecraft, mouseX, mouseY);
        // The pending line sits at y+48, below the buttons, which end around y+41.
        if (getContainer().isOpen() && getContainer().pending() > 0)
            graphics.drawString(
                    minecraft.font,
                    Component.translatable("omniverse.pump.pending", getContainer().pending()),
                    x + 4,
                    y + 48,
                    0xFF000000,
                    false);
    }
}
