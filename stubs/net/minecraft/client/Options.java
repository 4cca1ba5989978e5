// Stand-in for Minecraft 1.20.1: net.minecraft.client.Options, only what dorvovo calls.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", com.mojang.blaze3d.platform.InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", com.mojang.blaze3d.platform.InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public boolean f_92062_;
    private int renderDistance = 12;
    /**
     * Always 12 here; Minecraft derives it from the render distance option.
     */
    public int m_193772_() { return renderDistance; }
}
