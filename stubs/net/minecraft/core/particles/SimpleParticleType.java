// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.SimpleParticleType, only what dorvovo calls.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    /**
     * The flag is dropped; Minecraft keeps it.
     */
    public SimpleParticleType(boolean overrideLimiter) {}
}
