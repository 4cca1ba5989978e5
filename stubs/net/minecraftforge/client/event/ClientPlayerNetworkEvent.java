// Stand-in for Forge 1.20.1: net.minecraftforge.client.event.ClientPlayerNetworkEvent, only what dorvovo calls.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;
    protected ClientPlayerNetworkEvent(LocalPlayer player) { this.player = player; }
    public LocalPlayer getPlayer() { return player; }
    public static class LoggingIn extends ClientPlayerNetworkEvent { public LoggingIn(LocalPlayer player) { super(player); } }
    public static class LoggingOut extends ClientPlayerNetworkEvent { public LoggingOut(LocalPlayer player) { super(player); } }
}
