// Stand-in for Forge 1.20.1: net.minecraftforge.server.ServerLifecycleHooks, only what dorvovo calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;
    /**
     * Null until a caller sets it; in Forge the server start sets it.
     */
    public static MinecraftServer getCurrentServer() { return currentServer; }
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
