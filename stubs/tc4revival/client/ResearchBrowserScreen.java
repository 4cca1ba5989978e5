// Stand-in for the Thaumcraft 4 port: tc4revival.client.ResearchBrowserScreen, only what dorvovo calls.
package tc4revival.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ResearchBrowserScreen extends Screen {
    public ResearchBrowserScreen() { super(Component.m_237119_()); }
}
