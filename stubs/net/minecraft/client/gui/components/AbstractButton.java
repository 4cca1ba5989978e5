// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.AbstractButton, only what dorvovo calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public abstract void m_5691_();
    public void m_5716_(double mx, double my) { m_5691_(); }
    public boolean m_7933_(int key, int scan, int modifiers) {
        // Presses without Minecraft's click sound.
        if (!f_93623_ || !f_93624_ || (key != 257 && key != 32 && key != 335)) return false;
        m_5691_();
        return true;
    }
}
