// Stand-in for Minecraft 1.20.1: net.minecraft.client.particle.ParticleRenderType, only what dorvovo calls.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107429_ = new ParticleRenderType() {};
}
