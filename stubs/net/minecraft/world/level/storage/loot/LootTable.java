// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.LootTable, only what dorvovo calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable();
    /** The table's pools in their data form, so the loot Gson writes and reads them back. */
    public JsonArray pools;
    /**
     * This is always empty, while Minecraft rolls the pools.
     */
    public ObjectArrayList<ItemStack> m_287214_(LootParams params, long seed) { return new ObjectArrayList<>(); }
}
