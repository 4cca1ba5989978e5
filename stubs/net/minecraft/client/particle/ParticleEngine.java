// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.ParticleEngine, only what dorvovo calls.
package net.minecraft.client.particle;

public class ParticleEngine {
    /**
     * Drops the particle; Minecraft queues it for ticking and rendering.
     */
    public void m_107344_(Particle particle) {}
}
