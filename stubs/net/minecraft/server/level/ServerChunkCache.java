// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerChunkCache, only what dorvovo calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value) {}
    public final ServerLevel f_8329_; public ChunkGenerator generator; public ChunkGeneratorStructureState structureState; public final List<Ticket> tickets = new ArrayList<>();
    public ServerChunkCache(ServerLevel level) { f_8329_ = level; }
    public ChunkGenerator m_8481_() { return generator; }
    public ChunkGeneratorStructureState m_255415_() { return structureState; }
    public LevelChunk m_7131_(int x, int z) { return f_8329_.m_6325_(x, z); }
    /**
     * The ticket is only recorded in a list, unlike Minecraft, which also loads and keeps the
     * surrounding chunks.
     */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.add(new Ticket(type, pos, distance, value)); }
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.remove(new Ticket(type, pos, distance, value)); }
}
