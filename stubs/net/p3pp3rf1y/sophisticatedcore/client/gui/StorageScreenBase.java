// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public class StorageScreenBase<S extends StorageContainerMenuBase<?>> {
    public static final int ERROR_SLOT_COLOR = 0xFFFF0000;
    protected int leftPos;
    protected int topPos;
    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }
    /**
     * Draws nothing in this stub; the library's screen fills that area with the colour.
     */
    public void renderOverlay(GuiGraphics graphics, int color, int x, int y, int width, int height) {}
}
