// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.TextureSheetParticle, only what dorvovo calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite f_108321_;
    protected float f_107663_ = 0.1F;
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
    protected void m_108337_(TextureAtlasSprite sprite) { this.f_108321_ = sprite; }
}
