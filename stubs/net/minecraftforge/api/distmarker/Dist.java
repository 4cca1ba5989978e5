// Stand-in for Forge 1.20.1: net.minecraftforge.api.distmarker.Dist, only what dorvovo calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
    public boolean isClient() { return this == CLIENT; }
    public boolean isDedicatedServer() { return this == DEDICATED_SERVER; }
}
