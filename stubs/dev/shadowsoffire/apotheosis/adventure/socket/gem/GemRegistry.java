// Stand-in for Apotheosis: dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry, only what dorvovo calls.
// Loads the gems from data/<namespace>/gems/<path>.json as the gem <namespace>:<path>.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class GemRegistry extends SimpleJsonResourceReloadListener {
    public static final GemRegistry INSTANCE = new GemRegistry();
    public static final Item GEM_ITEM = new GemItem();
    private final Map<ResourceLocation, Gem> gems = new HashMap<>();

    private GemRegistry() { super(new Gson(), "gems"); }
    /**
     * Makes a bare gem from each file's id and ignores the JSON body, which Apotheosis parses into
     * the gem's data.
     */
    @Override protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) { gems.clear(); files.keySet().forEach(id -> gems.put(id, new Gem(id))); }
    public Gem getValue(ResourceLocation id) { return gems.get(id); }

    public static ItemStack createGemStack(Gem gem, LootRarity rarity) {
        ItemStack stack = new ItemStack(GEM_ITEM);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("gem", gem.getId().toString());
        tag.m_128359_("rarity", rarity.id().toString());
        return stack;
    }
}
