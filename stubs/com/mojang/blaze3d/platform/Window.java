// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.platform.Window, only what dorvovo calls.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Every getter returns 0 here, unlike a live Minecraft window.
     */
    public int m_85445_() { return 0; }
    public int m_85446_() { return 0; }
    public double m_85449_() { return 0; }
}
