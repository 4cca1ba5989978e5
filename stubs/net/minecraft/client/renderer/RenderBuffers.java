// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderBuffers, only what dorvovo calls.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }
}
