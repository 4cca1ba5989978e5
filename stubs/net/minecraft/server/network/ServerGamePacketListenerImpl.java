// Stand-in for Minecraft 1.20.1: net.minecraft.server.network.ServerGamePacketListenerImpl, only what dorvovo calls.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;
    public ServerGamePacketListenerImpl(Connection connection) { f_9742_ = connection; }
}
