// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderType, only what dorvovo calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private static final RenderType SOLID = new RenderType("solid", DefaultVertexFormat.f_85818_, VertexFormat.Mode.QUADS, 2097152, true, false, () -> {}, () -> {});
    private static final RenderType TRANSLUCENT = new RenderType("translucent", DefaultVertexFormat.f_85818_, VertexFormat.Mode.QUADS, 2097152, true, true, () -> {}, () -> {});
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }
    public static RenderType m_110451_() { return SOLID; }
    public static RenderType m_110457_() { return TRANSLUCENT; }
    /**
     * The composite state is discarded, unlike Minecraft, which applies its shards when drawing
     * this type.
     */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
    }
    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }
        /**
         * Every setter ignores its shard, and the built state carries none.
         */
        public static class CompositeStateBuilder {
            public CompositeStateBuilder m_173292_(ShaderStateShard shard) { return this; }
            public CompositeStateBuilder m_173290_(TextureStateShard shard) { return this; }
            public CompositeStateBuilder m_110685_(TransparencyStateShard shard) { return this; }
            public CompositeStateBuilder m_110663_(DepthTestStateShard shard) { return this; }
            public CompositeStateBuilder m_110661_(CullStateShard shard) { return this; }
            public CompositeStateBuilder m_110687_(WriteMaskStateShard shard) { return this; }
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
