// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.chunk.ChunkRenderDispatcher, only what dorvovo calls.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;

public class ChunkRenderDispatcher {
    public static class CompiledChunk {
        public static final CompiledChunk f_112748_ = new CompiledChunk();
    }
    public static class RenderChunk {
        private final BlockPos origin = BlockPos.f_121853_;
        private boolean dirty;
        private CompiledChunk compiled = CompiledChunk.f_112748_;
        public BlockPos m_112839_() { return origin; }
        public boolean m_112841_() { return dirty; }
        /**
         * Ignores the flag, which Minecraft records along with the dirty mark.
         */
        public void m_112828_(boolean playerChanged) { dirty = true; }
        public CompiledChunk m_112835_() { return compiled; }
    }
}
