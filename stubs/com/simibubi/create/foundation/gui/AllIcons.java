// Stand-in for Create 6: com.simibubi.create.foundation.gui.AllIcons, only what dorvovo calls.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;

public class AllIcons implements ScreenElement {
    public static final AllIcons I_ADD = new AllIcons(), I_CONFIRM = new AllIcons(), I_DISABLE = new AllIcons(), I_FLIP = new AllIcons(), I_ROTATE_CCW = new AllIcons();
    /**
     * Draws nothing; Create blits the icon from its sheet.
     */
    public void render(GuiGraphics graphics, int x, int y) {}
}
