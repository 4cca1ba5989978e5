// Stand-in for Create 6 (catnip): net.createmod.catnip.gui.ScreenOpener, only what dorvovo calls.
package net.createmod.catnip.gui;

import net.minecraft.client.gui.screens.Screen;

public class ScreenOpener {
    /**
     * This does nothing here, unlike Create's opener.
     */
    public static void open(Screen screen) {}
    public static void open(Screen current, Screen toOpen) { net.minecraft.client.Minecraft.m_91087_().m_91152_(toOpen); }
    public static void clearStack() {}
}
