// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.chunk.ChunkStatus, only what dorvovo calls.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62315_ = new ChunkStatus();
}
