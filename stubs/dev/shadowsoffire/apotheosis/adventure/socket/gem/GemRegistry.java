// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry, only what dorvovo calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import java.util.HashMap;
import java.util.Map;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class GemRegistry {
    public static final GemRegistry INSTANCE = new GemRegistry();
    public static final Item GEM_ITEM = new GemItem();
    private final Map<ResourceLocation, Gem> gems = new HashMap<>();

    public void register(Gem gem) { gems.put(gem.getId(), gem); }
    public Gem getValue(ResourceLocation id) { return gems.get(id); }

    public static ItemStack createGemStack(Gem gem, LootRarity rarity) {
        ItemStack stack = new ItemStack(GEM_ITEM);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("gem", gem.getId().toString());
        tag.m_128359_("rarity", rarity.id().toString());
        return stack;
    }
}
