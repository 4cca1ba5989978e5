// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.Particle, only what dorvovo calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_, f_107215_, f_107216_, f_107217_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107225_;
    protected float f_107226_, f_107227_ = 1, f_107228_ = 1, f_107229_ = 1;
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level; this.f_107209_ = x; this.f_107210_ = y; this.f_107211_ = z;
    }
    public void m_107253_(float r, float g, float b) { f_107227_ = r; f_107228_ = g; f_107229_ = b; }
    /**
     * Always 0 here; Minecraft reads the level's light at the particle's position.
     */
    protected int m_6355_(float partialTick) { return 0; }
    public abstract ParticleRenderType m_7556_();
}
