// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.MultiPlayerGameMode, only what dorvovo calls.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
    /**
     * Sends nothing; Minecraft sends a button-click packet.
     */
    public void m_105208_(int containerId, int buttonId) {}
}
