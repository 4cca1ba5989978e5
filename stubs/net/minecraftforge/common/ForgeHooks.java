// Stand-in for Forge 1.20.1: net.minecraftforge.common.ForgeHooks, only what dorvovo calls.
package net.minecraftforge.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class ForgeHooks {
    /**
     * No LootTableLoadEvent is posted here, unlike Forge.
     */
    public static LootTable loadLootTable(Gson gson, ResourceLocation name, JsonElement data, boolean custom) { return gson.fromJson(data, LootTable.class); }
}
