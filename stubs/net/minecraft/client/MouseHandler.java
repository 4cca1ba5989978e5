// Stand-in for Minecraft 1.20.1: net.minecraft.client.MouseHandler, only what dorvovo calls.
package net.minecraft.client;

public class MouseHandler {
    /**
     * Always 0 here, unlike Minecraft's cursor position.
     */
    public double m_91589_() { return 0; }
    public double m_91594_() { return 0; }
}
