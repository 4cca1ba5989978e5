// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerPlayer, only what dorvovo calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_;
    public ServerGamePacketListenerImpl f_8906_;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, null, 0.0F, profile);
        f_8924_ = server;
        f_8941_ = new ServerPlayerGameMode(this);
    }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public MinecraftServer m_20194_() { return f_8924_; }
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { m_284535_(level); m_7678_(x, y, z, yRot, xRot); }
    public boolean m_9232_() { return false; }
    /**
     * Always false, unlike Minecraft, which reports whether the player is in spectator mode.
     */
    public boolean m_5833_() { return false; }
    /**
     * Reads the instabuild ability here, where Minecraft checks the game mode.
     */
    public boolean m_7500_() { return m_150110_().f_35937_; }
}
