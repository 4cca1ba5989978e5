// Stand-in for Forge 1.20.1: net.minecraftforge.network.NetworkDirection, only what dorvovo calls.
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT, LOGIN_TO_SERVER, LOGIN_TO_CLIENT;
    public LogicalSide getReceptionSide() { return this == PLAY_TO_SERVER || this == LOGIN_TO_SERVER ? LogicalSide.SERVER : LogicalSide.CLIENT; }
    public NetworkDirection reply() { return switch (this) { case PLAY_TO_SERVER -> PLAY_TO_CLIENT; case PLAY_TO_CLIENT -> PLAY_TO_SERVER; case LOGIN_TO_SERVER -> LOGIN_TO_CLIENT; case LOGIN_TO_CLIENT -> LOGIN_TO_SERVER; }; }
}
