// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.SpriteContents, only what dorvovo calls.
package net.minecraft.client.renderer.texture;

public class SpriteContents {
    private final int width, height;
    public SpriteContents() { this(0, 0); }
    public SpriteContents(int width, int height) { this.width = width; this.height = height; }
    public int width() { return width; }
    public int height() { return height; }
}
