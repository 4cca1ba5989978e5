// Stand-in for Jade: snownee.jade.api.ui.IElement, only what dorvovo calls.
package snownee.jade.api.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec2;

public interface IElement {
    Vec2 getSize();
    void render(GuiGraphics graphics, float x, float y, float maxX, float maxY);
}
