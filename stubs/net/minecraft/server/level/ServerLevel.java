// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerLevel, only what dorvovo calls.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) { super(dimension, false, RandomSource.m_216335_(seed)); this.server = server; this.seed = seed; }
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { this(server, dimension, 0L); }
    public MinecraftServer m_7654_() { return server; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public RecipeManager m_7465_() { return server == null ? null : server.m_129894_(); }
    public RegistryAccess m_9598_() { return server == null ? null : server.m_206579_(); }
    public boolean m_143340_(BlockPos pos) { return m_46805_(pos); }
    /**
     * Returns null, unlike Minecraft, whose server level always has a point-of-interest manager.
     */
    public PoiManager m_8904_() { return null; }
    /**
     * Sends nothing and returns 0, unlike Minecraft, which returns how many players were sent the
     * particles.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
    public ServerLevel m_6018_() { return this; }
    public long m_7328_() { return seed; }
    public Iterable<Entity> m_8583_() { return allEntities(); }
    public Entity m_8791_(UUID uuid) { for (Entity e : allEntities()) if (uuid.equals(e.m_20148_())) return e; return null; }
    public boolean m_8860_(Entity entity) { return m_7967_(entity); }
}
