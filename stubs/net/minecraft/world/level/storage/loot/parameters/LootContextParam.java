// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.parameters.LootContextParam, only what dorvovo calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
    private final String name;
    public LootContextParam(String name) { this.name = name; }
    public String toString() { return "<parameter " + name + ">"; }
}
