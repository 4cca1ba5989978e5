// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderStateShard, only what dorvovo calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    protected final String f_110133_;
    /**
     * Setup and clear actions are dropped, while Minecraft runs them around each draw.
     */
    public RenderStateShard(String name, Runnable setup, Runnable clear) { this.f_110133_ = name; }
    public static class ShaderStateShard extends RenderStateShard { public ShaderStateShard() { super("shader", () -> {}, () -> {}); } }
    public static class TextureStateShard extends RenderStateShard {
        /**
         * Texture, blur and mipmap are ignored, while Minecraft binds that texture.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { super("texture", () -> {}, () -> {}); }
    }
    public static class TransparencyStateShard extends RenderStateShard { public TransparencyStateShard(String name) { super(name, () -> {}, () -> {}); } }
    public static class DepthTestStateShard extends RenderStateShard { public DepthTestStateShard(String name) { super(name, () -> {}, () -> {}); } }
    public static class CullStateShard extends RenderStateShard { public CullStateShard(boolean cull) { super("cull", () -> {}, () -> {}); } }
    public static class WriteMaskStateShard extends RenderStateShard { public WriteMaskStateShard(boolean color, boolean depth) { super("write_mask", () -> {}, () -> {}); } }
    protected static final ShaderStateShard f_173101_ = new ShaderStateShard();
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard("lightning_transparency"), f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final DepthTestStateShard f_110111_ = new DepthTestStateShard("always"), f_110113_ = new DepthTestStateShard("<=");
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    protected static final WriteMaskStateShard f_110114_ = new WriteMaskStateShard(true, true), f_110115_ = new WriteMaskStateShard(true, false);
}
