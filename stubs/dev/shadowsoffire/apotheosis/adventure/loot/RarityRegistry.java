// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.resources.ResourceLocation;

public final class RarityRegistry {
    private static final Map<String, LootRarity> BY_LEGACY_ID = new LinkedHashMap<>();

    public static void register(LootRarity rarity) { BY_LEGACY_ID.put(rarity.legacyId(), rarity); }

    public static DynamicHolder<LootRarity> byLegacyId(String id) {
        LootRarity rarity = BY_LEGACY_ID.get(id);
        return new DynamicHolder<>(rarity == null ? new ResourceLocation("apotheosis", id) : rarity.id(), rarity);
    }
}
