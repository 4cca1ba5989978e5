// Stand-in for JEI: mezz.jei.api.gui.drawable.IDrawable, only what dorvovo calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    int getWidth();
    int getHeight();
    /**
     * Draws nothing by default here, unlike JEI, where each drawable must implement this method.
     */
    default void draw(GuiGraphics graphics, int x, int y) {}
}
