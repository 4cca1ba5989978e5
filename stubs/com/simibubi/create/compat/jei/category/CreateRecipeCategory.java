// Stand-in for Create 6: com.simibubi.create.compat.jei.category.CreateRecipeCategory, only what dorvovo calls.
package com.simibubi.create.compat.jei.category;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.client.gui.GuiGraphics;

public abstract class CreateRecipeCategory<T> {
    protected final IDrawable background = emptyBackground(177, 70);
    public IDrawable getBackground() { return background; }
    public static IDrawable emptyBackground(int width, int height) {
        return new IDrawable() {
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public void draw(GuiGraphics graphics, int xOffset, int yOffset) {}
        };
    }
    /**
     * Draws nothing in this stub, whereas Create returns its slot texture here.
     */
    public static IDrawable getRenderedSlot() { return emptyBackground(18, 18); }
}
