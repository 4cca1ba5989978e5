// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.adventure.loot.LootRarity, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import net.minecraft.resources.ResourceLocation;

public record LootRarity(ResourceLocation id, String legacyId) {
}
