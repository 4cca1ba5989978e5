// Stand-in for Create 6 (catnip): net.createmod.catnip.gui.element.ScreenElement, only what dorvovo calls.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface ScreenElement {
    void render(GuiGraphics graphics, int x, int y);
}
