// Stand-in for Create 6 (catnip): net.createmod.catnip.gui.AbstractSimiScreen, only what dorvovo calls.
package net.createmod.catnip.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiScreen extends Screen {
    protected int windowWidth, windowHeight, windowXOffset, windowYOffset, guiLeft, guiTop;
    protected AbstractSimiScreen(Component title) { super(title); }
    protected AbstractSimiScreen() { this(Component.m_237119_()); }
    protected void setWindowSize(int width, int height) { windowWidth = width; windowHeight = height; }
    protected void setWindowOffset(int xOffset, int yOffset) { windowXOffset = xOffset; windowYOffset = yOffset; }
    protected void m_7856_() { guiLeft = (f_96543_ - windowWidth) / 2 + windowXOffset; guiTop = (f_96544_ - windowHeight) / 2 + windowYOffset; }
    /**
     * Nothing in this stub calls renderWindow; catnip's screen calls it from render on every
     * frame.
     */
    protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);
}
