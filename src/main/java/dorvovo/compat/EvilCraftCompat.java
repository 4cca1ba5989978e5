/*
 * Adds two EvilCraft-related items and subscribes a loot listener on the Forge bus. As
 * Thaumcraft's three bag tables load, the listener turns each table into JSON, appends weighted
 * EvilCraft entries to its first pool, and parses the result back into the event. Entries are
 * added only for items present in the item registry. Each entry carries a feature condition, so it
 * drops only while the EvilCraft group is enabled. The listener is registered inside register, so
 * tables loaded before that call are left untouched.
 */
package dorvovo.compat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.FeatureLootCondition;
import dorvovo.RevivalFeatures;

public final class EvilCraftCompat {
    private EvilCraftCompat() {}

    public static void register(final DeferredRegister<Item> items) {
        items.register("blood_wand_cap", () -> new Item(new Item.Properties()));
        items.register("veined_scribing_tools", VeinedScribingToolsItem::new);
        MinecraftForge.EVENT_BUS.addListener(EvilCraftCompat::loot);
    }

    private static void loot(final LootTableLoadEvent event) {
        final ResourceLocation id = event.getName();
        // The namespace must be thaumcraft, and matches requires the whole path to fit the
        // pattern. Only bags/items_0, bags/items_1 and bags/items_2 pass.
        if (!id.m_135827_().equals("thaumcraft") ||
                !id.m_135815_().matches("bags/items_[0-2]")) {
            return;
        }

        // the bag rarity is the trailing digit of the table path
        final int rarity = id.m_135815_().charAt(id.m_135815_().length() - 1) - '0';
        // The loot-table Gson serialises the loaded table to a JSON tree and parses it back with
        // the same adapters.
        final Gson gson = Deserializers.m_78800_().create();
        final JsonObject definition = gson.toJsonTree(event.getTable()).getAsJsonObject();
        final JsonArray pools = definition.getAsJsonArray("pools");
        if (pools == null || pools.isEmpty()) {
            return;
        }

        // Only the first pool is extended. Its existing entries keep their weights, so the new
        // entries compete with them for each roll of that pool.
        final JsonArray entries = pools.get(0).getAsJsonObject().getAsJsonArray("entries");
        add(entries, "dark_gem", new int[] {1, 2, 5}, new int[] {100, 80, 40});
        add(entries, "dark_gem_crushed", new int[] {1, 2, 5}, new int[] {80, 60, 20});
        // Garmonbozia is added only to bags 1 and 2; bag 0 gets the gem entries alone.
        if (rarity > 0) {
            add(entries, "garmonbozia", new int[] {1, 2, 3}, new int[] {5, 3, 1});
        }
        // The edited JSON is parsed into a new table that replaces the one the event carried.
        event.setTable(ForgeHooks.loadLootTable(gson, id, definition, true));
    }

    private static void add(final JsonArray entries, final String item,
            final int[] counts, final int[] weights) {
        final String id = "evilcraft:" + item;
        // The registry lookup runs at loot-load time, so an item that is not registered adds
        // nothing rather than producing an entry with an unknown name.
        if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id))) {
            return;
        }
        // counts and weights are parallel arrays, and each index becomes one entry. For dark_gem
        // that gives 1 gem at weight 100, 2 at weight 80 and 5 at weight 40. A weights array
        // shorter than counts would throw.
        for (int i = 0; i < counts.length; i++) {
            final JsonObject entry = new JsonObject();
            entry.addProperty("type", "minecraft:item");
            entry.addProperty("name", id);
            entry.addProperty("weight", weights[i]);

            final JsonObject count = new JsonObject();
            count.addProperty("function", "minecraft:set_count");
            count.addProperty("count", counts[i]);
            final JsonArray functions = new JsonArray();
            functions.add(count);
            entry.add("functions", functions);

            final JsonArray conditions = new JsonArray();
            conditions.add(FeatureLootCondition.json(RevivalFeatures.Group.EVILCRAFT));
            entry.add("conditions", conditions);
            entries.add(entry);
        }
    }
}
