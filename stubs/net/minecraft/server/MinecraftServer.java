// Stand-in for Minecraft 1.20.1: net.minecraft.server.MinecraftServer, only what dorvovo calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.level.storage.loot.LootDataManager;

/**
 * There are no levels and no recipe manager until callers fill the public fields, unlike
 * Minecraft, where the server loads them at startup.
 */
public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public RecipeManager recipeManager; public RegistryAccess registryAccess = new RegistryAccess(); public PlayerList playerList = new PlayerList(this);
    /**
     * The world data gives fixed options with seed 0, not settings read from a save.
     */
    public LootDataManager lootData = new LootDataManager(); public WorldData worldData = () -> new WorldOptions(0L);
    public int tickCount; public boolean pvp = true; public final Commands commands = new Commands();
    public MinecraftServer() {}
    public ServerLevel m_129783_() { return levels.get(OVERWORLD); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public RecipeManager m_129894_() { return recipeManager; }
    public RegistryAccess m_206579_() { return registryAccess; }
    public PlayerList m_6846_() { return playerList; }
    public LootDataManager m_278653_() { return lootData; }
    public WorldData m_129910_() { return worldData; }
    public Commands m_129892_() { return commands; }
    public int m_129921_() { return tickCount; }
    public boolean m_129799_() { return pvp; }
}
