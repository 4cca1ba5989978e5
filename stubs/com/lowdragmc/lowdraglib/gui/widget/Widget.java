// Stand-in for LDLib: com.lowdragmc.lowdraglib.gui.widget.Widget, only what dorvovo calls.
package com.lowdragmc.lowdraglib.gui.widget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;

public class Widget {
    private int selfX, selfY;
    protected WidgetGroup parent;

    public Widget(int x, int y, int width, int height) { selfX = x; selfY = y; }
    public Widget setSelfPosition(int x, int y) { selfX = x; selfY = y; return this; }
    /**
     * This setter and the two below drop their argument; LDLib's widget keeps the id, background
     * and tooltips.
     */
    public Widget setId(String id) { return this; }
    public Widget setBackground(IGuiTexture... backgroundTexture) { return this; }
    public Widget setHoverTooltips(Component... tooltipText) { return this; }
    public int getPositionX() { return parent == null ? selfX : parent.getPositionX() + selfX; }
    public int getPositionY() { return parent == null ? selfY : parent.getPositionY() + selfY; }
    public void drawInBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}
}
