// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.Renderable, only what dorvovo calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface Renderable {
    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
