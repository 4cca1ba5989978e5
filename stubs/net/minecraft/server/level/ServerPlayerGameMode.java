// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerPlayerGameMode, only what dorvovo calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    public ServerPlayerGameMode(ServerPlayer player) { f_9245_ = player; }
    public boolean m_9280_(BlockPos pos) { return false; }
}
