// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.TextureAtlasSprite, only what dorvovo calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents; private final int[] pixels;
    public TextureAtlasSprite() { this(new SpriteContents(), new int[0]); }
    public TextureAtlasSprite(SpriteContents contents, int[] rgba) { this.contents = contents; this.pixels = rgba; }
    public SpriteContents contents() { return contents; }
    /**
     * Always 0, while Minecraft interpolates within the sprite's atlas bounds.
     */
    public float m_118367_(double u) { return 0; }
    public float m_118393_(double v) { return 0; }
    public int getPixelRGBA(int frame, int x, int y) { return pixels[y * contents.width() + x]; }
}
