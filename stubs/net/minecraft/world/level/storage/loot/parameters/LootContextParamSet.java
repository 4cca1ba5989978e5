// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.parameters.LootContextParamSet, only what dorvovo calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
