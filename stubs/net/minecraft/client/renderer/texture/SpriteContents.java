// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.SpriteContents, only what dorvovo calls.
package net.minecraft.client.renderer.texture;

public class SpriteContents {
    public int width() { return 0; }
    public int height() { return 0; }
}
