// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.vertex.VertexConsumer, only what dorvovo calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /**
     * Each method here discards its arguments, where Minecraft's consumers record the vertex.
     */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }
    default VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
    default VertexConsumer m_7421_(float u, float v) { return this; }
    default VertexConsumer m_85969_(int light) { return this; }
    default void m_5752_() {}
}
