// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.MultiBufferSource, only what dorvovo calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
    class BufferSource implements MultiBufferSource {
        public VertexConsumer m_6299_(RenderType type) { return new VertexConsumer() {}; }
        /**
         * Does nothing, while Minecraft draws the batched type.
         */
        public void m_109912_(RenderType type) {}
    }
}
