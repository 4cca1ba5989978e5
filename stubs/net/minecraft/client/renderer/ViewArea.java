// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.ViewArea, only what dorvovo calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.chunk.ChunkRenderDispatcher;

public class ViewArea {
    public ChunkRenderDispatcher.RenderChunk[] f_110843_ = new ChunkRenderDispatcher.RenderChunk[0];
}
