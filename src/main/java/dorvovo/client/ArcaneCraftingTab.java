/*
 * Builds the arcane crafting upgrade's tab inside a storage screen: four buttons, a three-by-three
 * slot grid plus two single slots, and a list of vis costs. Toggle buttons read and flip named
 * boolean settings on the container, while action buttons call container methods directly. Each
 * background draw while the tab is open calls refresh on the container first, then draws slot
 * frames and one cell per visCost aspect, coloured by whether the wand holds enough vis.
 */
package dorvovo.client;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.client.gui.UpgradeSettingsTab;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinition;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ButtonDefinitions;
import net.p3pp3rf1y.sophisticatedcore.client.gui.controls.ToggleButton;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Dimension;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.GuiHelper;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position;
import net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV;

import tc4revival.aspect.Aspect;
import tc4revival.client.AspectTooltips;
import tc4revival.content.CastingWandItem;

import dorvovo.compat.backpack.ArcaneCraftingContainer;
import dorvovo.compat.backpack.SlotPosition;

public final class ArcaneCraftingTab extends UpgradeSettingsTab<ArcaneCraftingContainer> {
    public ArcaneCraftingTab(ArcaneCraftingContainer container, Position position, StorageScreenBase<?> screen) {
        super(container, position, screen,
                Component.m_237115_("item.dorvovo.arcane_crafting_upgrade"),
                Component.m_237115_("item.dorvovo.arcane_crafting_upgrade"));
        this.openTabDimension = new Dimension(116, 202);
        // Buttons sit 20 pixels apart at x offsets 3, 23, 43 and 63, all 25 pixels below the tab's
        // top.
        toggle("intoStorage", 3, new UV(0, 0), new UV(16, 0));
        toggle("refill", 23, new UV(208, 0), new UV(224, 0));
        // Rotate passes true unless Shift is held.
        action("rotate", 43, new UV(64, 0), () -> container.rotate(!Screen.m_96638_()));
        action("clear", 63, new UV(32, 0), container::clearGrid);
    }

    private void toggle(String key, int offset, UV on, UV off) {
        ButtonDefinition.Toggle<Boolean> definition = ButtonDefinitions.createToggleButtonDefinition(
                ButtonDefinitions.getBooleanStateData(
                        GuiHelper.getButtonStateData(on, "omniverse.arcane." + key + ".on", Dimension.SQUARE_16, new Position(1, 1)),
                        GuiHelper.getButtonStateData(off, "omniverse.arcane." + key + ".off", Dimension.SQUARE_16, new Position(1, 1))
                )
        );
        // A click flips the named setting and the supplier reads it back from the container, so
        // the icon follows the container's value rather than local state.
        addHideableChild(new ToggleButton(new Position(x + offset, y + 25), definition,
                button -> getContainer().setting(key, !getContainer().setting(key)), () -> getContainer().setting(key)));
    }

    private void action(String key, int offset, UV icon, Runnable run) {
        ToggleButton.StateData state = GuiHelper.getButtonStateData(icon, "omniverse.arcane." + key, Dimension.SQUARE_16, new Position(1, 1));
        // One state for both values plus a supplier that always answers false makes this a plain
        // push button.
        ButtonDefinition.Toggle<Boolean> definition = ButtonDefinitions.createToggleButtonDefinition(
                ButtonDefinitions.getBooleanStateData(state, state));
        addHideableChild(new ToggleButton(new Position(x + offset, y + 25), definition,
                button -> run.run(), () -> false));
    }

    @Override
    protected void moveSlotsToTab() {
        List<Slot> slots = getContainer().getSlots();
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            // Slot 0 sits at (85, 90) and slot 1 at (85, 54); from index 2 slots fill a three-wide
            // grid from (7, 54) in 18-pixel steps, so index 6 lands at column 1, row 1, (25, 72).
            // Positions are then made relative to the screen's left and top edges.
            int realX = i == 0 || i == 1 ? 85 : 7 + (i - 2) % 3 * 18;
            int realY = i == 0 ? 90 : i == 1 ? 54 : 54 + (i - 2) / 3 * 18;
            SlotPosition.move(slot, this.x - this.screen.getGuiLeft() + realX, this.y - this.screen.getGuiTop() + realY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, Minecraft minecraft, int mouseX, int mouseY) {
        super.renderBg(graphics, minecraft, mouseX, mouseY);
        if (!getContainer().isOpen()) {
            return;
        }
        getContainer().refresh();
        // Frames sit one pixel up and left of those slots: grid at (6, 53), slot 1 at (84, 53),
        // slot 0 at (84, 89).
        GuiHelper.renderSlotsBackground(graphics, this.x + 6, this.y + 53, 3, 3);
        GuiHelper.renderSlotsBackground(graphics, this.x + 84, this.y + 53, 1, 1);
        GuiHelper.renderSlotsBackground(graphics, this.x + 84, this.y + 89, 1, 1);
        graphics.m_280056_(minecraft.f_91062_, ">", this.x + 67, this.y + 92, 0xFF000000, false);
        int index = 0;
        for (Map.Entry<Aspect, Integer> entry : getContainer().visCost().entrySet()) {
            // Cells go two per row, 54 pixels across and 24 down.
            int ax = this.x + 6 + index % 2 * 54, ay = this.y + 121 + index / 2 * 24;
            AspectTooltips.draw(graphics, minecraft.f_91062_, new AspectTooltips.Cell(entry.getKey().tag(), ""), ax, ay);
            ItemStack stack = getContainer().wand();
            CastingWandItem wand = stack.m_41720_() instanceof CastingWandItem value ? value : null;
            // Without a casting wand the base cost is shown and marked short; with one, its
            // modifier scales the cost and stored vis must reach cost times 100, so 2.5 needs 250.
            float cost = entry.getValue() * (wand == null ? 1.0f
                    : wand.consumptionModifier(stack, minecraft.f_91074_, entry.getKey(), true));
            boolean enough = wand != null && wand.vis(stack, entry.getKey()) >= cost * 100.0f;
            // The 0.## pattern drops trailing zeros, showing 3.0 as 3.
            graphics.m_280056_(minecraft.f_91062_, new DecimalFormat("0.##").format(cost),
                    ax + 18, ay + 4, enough ? 0xFF000000 : 0xFFA00000, false);
            index++;
        }
    }
}
