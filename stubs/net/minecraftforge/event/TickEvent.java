// Stand-in for Forge 1.20.1: net.minecraftforge.event.TickEvent, only what dorvovo calls.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Type { LEVEL, PLAYER, CLIENT, SERVER, RENDER }
    public enum Phase { START, END }
    public final Type type;
    public final LogicalSide side;
    public final Phase phase;
    public TickEvent(Type type, LogicalSide side, Phase phase) { this.type = type; this.side = side; this.phase = phase; }
    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;
        public ServerTickEvent(Phase phase, MinecraftServer server) { super(Type.SERVER, LogicalSide.SERVER, phase); this.server = server; }
        public MinecraftServer getServer() { return server; }
    }
    public static class PlayerTickEvent extends TickEvent {
        public final net.minecraft.world.entity.player.Player player;
        /**
         * Side follows the level's client flag, SERVER when level is null; Forge checks for
         * ServerPlayer instead.
         */
        public PlayerTickEvent(Phase phase, net.minecraft.world.entity.player.Player player) { super(Type.PLAYER, player.m_9236_() != null && player.m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER, phase); this.player = player; }
    }
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(Type.CLIENT, LogicalSide.CLIENT, phase); }
    }
    public static class RenderTickEvent extends TickEvent {
        public final float renderTickTime;
        public RenderTickEvent(Phase phase, float renderTickTime) { super(Type.RENDER, LogicalSide.CLIENT, phase); this.renderTickTime = renderTickTime; }
    }
}
